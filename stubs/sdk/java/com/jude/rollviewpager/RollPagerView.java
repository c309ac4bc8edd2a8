package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the banner pager of the library com.jude:rollviewpager (not served): a ViewPager
 * filling the view that moves to the next page every play delay while it is on a window, back to
 * the first after the last.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager viewPager;
    private int delay;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            play();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Only the pager is added here, while the library's view also shows a page hint over it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    /** Pages move on every {@code delay} ms. */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        play();
    }

    private void play() {
        removeCallbacks(next);
        if (delay > 0 && isAttachedToWindow()) {
            postDelayed(next, delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
