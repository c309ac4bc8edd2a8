/*
 * A title bar built from a fixed layout. The Builder fills DefaultNavigationParams (title, right
 * text, right icon and two click listeners), and builder() hands those params to a new bar.
 * applyView then copies each param onto its view in the layout.
 */
package com.evnoren.www.sangzi.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evnoren.www.baselibrary.navigationbar.AbsNavigationBar;
import com.evnoren.www.sangzi.R;

public class MainNavigationBar<D extends MainNavigationBar.Builder.DefaultNavigationParams> extends AbsNavigationBar<MainNavigationBar.Builder.DefaultNavigationParams> {
    public MainNavigationBar(Builder.DefaultNavigationParams params) {
        super(params);
    }

    @Override
    public int bindLayoutId(){
        // -1 means the default layout.
        return bindLayoutId(-1);
    }
    public int bindLayoutId(int layoutID) {
        // Example: -1 gives R.layout.back_title_bar, and any other id is returned unchanged.
        return layoutID==-1 ? R.layout.back_title_bar: layoutID;
    }

    @Override
    public void applyView() {
        // Both right_text and right_icon get the same right listener. The return button gets the
        // left listener, which by default finishes the activity.
        setText(R.id.text, getParams().mTitle);
        setText(R.id.right_text, getParams().mRightText);
        setIcon(R.id.right_icon, getParams().mIcon);
        setOnClickListener(R.id.barReturn,getParams().mLeftClickListener);
        setOnClickListener(R.id.right_text,getParams().mRightClickListener);
        setOnClickListener(R.id.right_icon,getParams().mRightClickListener);
    }

    public static class Builder extends AbsNavigationBar.Builder {
        /**
         * Each Builder owns one params object, and every setter writes into it. Calling builder()
         * twice makes two bars that share the same params.
         */
        DefaultNavigationParams P;

        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
            P = new DefaultNavigationParams(context, parent);
        }

        /**
         * With no parent, the parent is null for both the base builder and the params.
         */
        public Builder(Context context) {
            super(context, null);
            P = new DefaultNavigationParams(context, null);
        }

        @Override
        public MainNavigationBar builder() {
            return new MainNavigationBar(P);
        }

        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }

        public Builder setRightText(String rightText) {
            P.mRightText = rightText;
            return this;
        }
        public Builder setRightClickListener(View.OnClickListener rightListener) {
            P.mRightClickListener = rightListener;
            return this;
        }
        public Builder setLeftClickListener(View.OnClickListener leftListener) {
            P.mLeftClickListener = leftListener;
            return this;
        }
        public Builder setRightIcon(int rightRes) {
            P.mIcon = rightRes;
            return this;
        }

        public static class DefaultNavigationParams extends AbsNavigationParams {
            public String mTitle;
            public String mRightText;
            /**
             * The icon is -1 until setRightIcon is called, and applyView passes it on unchanged.
             */
            public int mIcon=-1;
            public View.OnClickListener mRightClickListener;
            /**
             * The default listener casts mContext to Activity, so it assumes the builder got an
             * Activity context. setLeftClickListener replaces it.
             */
            public View.OnClickListener mLeftClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)mContext).finish();

                }
            };

            public DefaultNavigationParams(Context context, ViewGroup parent) {
                super(context, parent);
            }
        }
    }
}
