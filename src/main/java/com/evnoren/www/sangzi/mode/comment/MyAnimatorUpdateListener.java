/*
 * Built with the cover-rotation ObjectAnimator; the constructor stores nothing, so instances carry
 * no state.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.animation.ObjectAnimator;

/**
 * 封面转动动画的进度监听：PlayActivity 只创建它，不读任何进度。
 */
public class MyAnimatorUpdateListener {

    public MyAnimatorUpdateListener(ObjectAnimator animator) {
    }
}
