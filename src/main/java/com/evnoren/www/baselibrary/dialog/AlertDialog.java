/*
 * Builds a dialog from a layout id or a ready view. The Builder only records settings: texts and
 * click listeners by view id, cancelable, width, gravity and animation. create() then inflates or
 * takes the view, stores it on the dialog so getView can search it, fills the views and configures
 * the window. Each create() call builds a new dialog.
 */
package com.evnoren.www.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnoren.www.baselibrary.R;

/**
 * 自定义Dialog：new AlertDialog.Builder(context).setContentView(..).setText(..).setOnClickListener(..).create()
 */
public class AlertDialog extends Dialog {
    private View mView;

    private AlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Searches the view stored by create(). The cast is unchecked, so a wrong T fails with
     * ClassCastException where the caller assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        return (T) mView.findViewById(viewId);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mLayoutId;
        private boolean mCancelable = true;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;
        private int mAnimations;
        /**
         * Keyed by view id, so setting the same id twice keeps only the last text or listener.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> mListeners = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            // The two setContentView overloads clear each other, so the last one called decides
            // whether create() inflates a layout or uses the given view.
            mView = null;
            mLayoutId = layoutId;
            return this;
        }

        public Builder setContentView(View view) {
            mView = view;
            mLayoutId = 0;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mListeners.put(viewId, listener);
            return this;
        }

        //宽度全屏
        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        //从底部弹出，isAnimation 是否有动画
        public Builder formBottom(boolean isAnimation) {
            mGravity = Gravity.BOTTOM;
            // Without animation, 0 is stored, and create() then leaves the window's default
            // animation in place.
            mAnimations = isAnimation ? R.style.dialog_from_bottom_anim : 0;
            return this;
        }

        //从左边弹出
        public Builder formLeft(boolean isAnimation) {
            mGravity = Gravity.LEFT;
            mAnimations = isAnimation ? R.style.dialog_from_left_anim : 0;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            // A layout id is inflated with no parent, so its root layout params are dropped, and
            // the window attributes below set the size instead.
            View view = mView != null ? mView : LayoutInflater.from(mContext).inflate(mLayoutId, null);
            dialog.mView = view;
            dialog.setContentView(view);
            // Every recorded id must exist in the view, and text ids must be TextViews. Otherwise
            // the lookup returns null or the cast throws here.
            for (int i = 0; i < mTexts.size(); i++) {
                ((TextView) view.findViewById(mTexts.keyAt(i))).setText(mTexts.valueAt(i));
            }
            for (int i = 0; i < mListeners.size(); i++) {
                view.findViewById(mListeners.keyAt(i)).setOnClickListener(mListeners.valueAt(i));
            }
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            window.setGravity(mGravity);
            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations);
            }
            // Height is always wrap content. Only width varies: wrap content by default, full
            // screen after fullWidth().
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            return dialog;
        }
    }
}
