/*
 * Base for header bars. The constructor inflates the subclass's layout, inserts it into the given
 * parent or above the activity content, then calls applyView so the subclass can fill it from the
 * params. Because this all runs inside the constructor, subclass fields are still uninitialised
 * when bindLayoutId and applyView run.
 */
package com.evnoren.www.baselibrary.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 头部导航栏基类：构造时把 bindLayoutId() 的布局加到 parent（没有则加在Activity内容的上面），再 applyView()
 */
public abstract class AbsNavigationBar<P extends AbsNavigationBar.Builder.AbsNavigationParams> implements INavigationBar {
    private final P mParams;
    private View mNavigationView;

    public AbsNavigationBar(P params) {
        mParams = params;
        createAndBindView();
    }

    public P getParams() {
        return mParams;
    }

    //文字为空时不改
    protected void setText(int viewId, String text) {
        // Empty text leaves the view's text and visibility as the layout set them, so a hidden
        // view stays hidden.
        TextView textView = findViewById(viewId);
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    //-1 不显示图标
    protected void setIcon(int viewId, int res) {
        ImageView imageView = findViewById(viewId);
        if (res != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res);
        }
    }

    protected void setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    public <T extends View> T findViewById(int viewId) {
        return (T) mNavigationView.findViewById(viewId);
    }

    private void createAndBindView() {
        ViewGroup parent = mParams.mParent;
        int index = 0;
        // With no parent, the context must be an Activity whose content view is already set;
        // otherwise the cast or the lookup fails.
        if (parent == null) {
            //放在Activity内容的上面（内容的根布局可能是RecyclerView等，不能往里加）
            View content = ((Activity) mParams.mContext).findViewById(android.R.id.content);
            parent = (ViewGroup) content.getParent();
            // Inserting at the content's own index places the bar just before the content in the
            // same container.
            index = parent.indexOfChild(content);
        }
        // Inflating with attachToRoot false keeps layout params built for this parent while
        // letting addView choose the index.
        mNavigationView = LayoutInflater.from(mParams.mContext).inflate(bindLayoutId(), parent, false);
        parent.addView(mNavigationView, index);
        applyView();
    }

    public abstract static class Builder {

        public Builder(Context context, ViewGroup parent) {
        }

        public abstract AbsNavigationBar builder();

        public static class AbsNavigationParams {
            public Context mContext;
            public ViewGroup mParent;

            public AbsNavigationParams(Context context, ViewGroup parent) {
                mContext = context;
                mParent = parent;
            }
        }
    }
}
