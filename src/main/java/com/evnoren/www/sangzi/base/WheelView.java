/*
 * Declares only the Context constructor and draws nothing of its own.
 */
package com.evnoren.www.sangzi.base;

import android.content.Context;
import android.view.View;

/**
 * 滚轮控件，OnWheel*Listener 回调的类型
 */
public class WheelView extends View {
    public WheelView(Context context) {
        super(context);
    }
}
