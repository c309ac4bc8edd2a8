/*
 * Records where a touch goes down and, on release, reports a click if the finger moved less than
 * the system touch slop on both axes. Events are always passed on to WebView, so scrolling and
 * link taps still work.
 */
package com.evnoren.www.sangzi.util.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

/**
 * 点一下页面（按下后没有滑动就抬起）时通知 OnTouchScreenListener 的 WebView
 */
public class MyWebView extends WebView {
    private OnTouchScreenListener onTouchScreenListener;
    private float downX;
    private float downY;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchScreenListener(OnTouchScreenListener onTouchScreenListener) {
        this.onTouchScreenListener = onTouchScreenListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With a slop of 16 px, a release 10 px right and 5 px below the press counts as a
                // click; a release 20 px to the right does not.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (onTouchScreenListener != null && Math.abs(event.getX() - downX) < slop
                        && Math.abs(event.getY() - downY) < slop) {
                    onTouchScreenListener.onClick();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchScreenListener {
        void onClick();
    }
}
