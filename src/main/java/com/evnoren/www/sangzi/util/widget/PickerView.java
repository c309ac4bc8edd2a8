/*
 * Draws a vertical column of strings centred on the selected index, and moves that selection when
 * the user drags. setData and setSelected replace the list or the index and redraw. While a drag
 * is under way, onTouchEvent adds up the finger's movement in mMoveLen, and onDraw shifts every
 * row by that amount. On release the offset becomes whole rows, the new index is clamped into the
 * list and reported to the listener. Each row is a third of the view's height, so three rows fit.
 */
package com.evnoren.www.sangzi.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text entries: the selected one sits in the middle, a drag up or down moves the
 * selection by the rows dragged and tells the listener the entry chosen.
 */
public class PickerView extends View {
    /**
     * Holds the caller's list itself, as setData assigned it; later changes the caller makes to
     * that list show up on the next draw.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    /**
     * Drag offset in pixels since the last release, positive when the finger moved down; only
     * ACTION_UP sets it back to zero.
     */
    private float mMoveLen;
    private onSelectListener mSelectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // A new list always starts at its first entry, whatever was selected before.
        mCurrentSelected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private float itemHeight() {
        // Before layout getHeight() is 0, so a fixed 60 px is used; a 300 px tall view gives 100
        // px per row.
        return getHeight() > 0 ? getHeight() / 3f : 60;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The selected text is half a row tall, and the other rows are 70% of that.
        float size = itemHeight() / 2;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mDataList.size(); i++) {
            boolean selected = i == mCurrentSelected;
            mPaint.setTextSize(selected ? size : size * 0.7f);
            mPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Example: height 300, row 3, selected 2, no drag gives 150 + 100 + 0 + 50/3 ≈ 266.7.
            // The size/3 term lowers the baseline so the glyphs sit near the row's centre.
            float y = getHeight() / 2f + (i - mCurrentSelected) * itemHeight() + mMoveLen + size / 3;
            canvas.drawText(mDataList.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the change since the previous event, so mMoveLen holds the total of
                // the whole drag.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Dragging down moves to earlier entries. With mMoveLen 160 and a 100 px row,
                // round(1.6) = 2, so selection 5 becomes 3.
                int selected = mCurrentSelected - Math.round(mMoveLen / itemHeight());
                // On an empty list the inner min gives -1 and the max turns it into 0, which is
                // why the callback below also checks isEmpty before get.
                mCurrentSelected = Math.max(0, Math.min(mDataList.size() - 1, selected));
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected), mCurrentSelected);
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the same
        // gesture coming to this view.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text, int mCurrentSelected);
    }
}
