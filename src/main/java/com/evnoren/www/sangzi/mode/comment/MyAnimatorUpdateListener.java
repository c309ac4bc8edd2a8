package com.evnoren.www.sangzi.mode.comment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * 封面转动动画的进度监听，创建时挂到动画上。
 */
public class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ObjectAnimator animator;

    public MyAnimatorUpdateListener(ObjectAnimator animator) {
        this.animator = animator;
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
