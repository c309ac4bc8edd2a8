/*
 * onScrollChanged compares the scroll offset with the content height and calls exactly one of
 * onBottom, onTop or onScroll for each change.
 */
package com.evnoren.www.sangzi.util.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it scrolls, reaches the top or reaches the bottom of
 * its content (the one child, see getView).
 */
public class MyScrollView extends ScrollView {
    private View contentView;
    private OnScrollListener onScrollListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The scrolled content.
     */
    public View getView() {
        if (contentView == null) {
            // Cached after the first lookup, so a child swapped in later is not seen.
            contentView = getChildAt(0);
        }
        return contentView;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null || getView() == null) {
            return;
        }
        // Bottom takes precedence over top: when the content is no taller than the view, t 0 plus
        // the height already reaches it, so onBottom fires instead of onTop. For example, with
        // content 1000 tall and a view 400 tall, onBottom fires from t 600.
        if (t + getHeight() >= contentView.getMeasuredHeight()) {
            onScrollListener.onBottom();
        } else if (t == 0) {
            onScrollListener.onTop();
        } else {
            onScrollListener.onScroll();
        }
    }

    public interface OnScrollListener {
        void onScroll();

        void onTop();

        void onBottom();
    }
}
