/*
 * Plays a short press effect on a view by scaling it down about its center.
 */
package com.evnoren.www.sangzi.anim;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * 按钮点击时的缩放动画。
 */
public class GHAnimUtils {

    /** 以中心为原点缩小再恢复 */
    public static void setScaleAnim(View view) {
        ScaleAnimation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);
        // One repeat in REVERSE mode plays the shrink backwards, so the view ends at full size
        // after 300 ms.
        scale.setRepeatCount(1);
        scale.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(scale);
    }
}
