/*
 * GridView that measures to the full height of its content, so every row shows inside a scrolling
 * parent.
 */
package com.evnoren.www.sangzi.util.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动的父布局里时把所有行都显示出来的 GridView
 */
public class MyGrideView extends GridView {

    public MyGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid take the height of all its rows; the shift keeps
        // that size within MeasureSpec's size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
