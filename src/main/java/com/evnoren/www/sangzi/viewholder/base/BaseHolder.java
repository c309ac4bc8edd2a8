/*
 * Passes the row view and this holder to ViewUtils.inject while the holder is being built, so
 * subclass constructors run after injection.
 */
package com.evnoren.www.sangzi.viewholder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnoren.www.baselibrary.ioc.ViewUtils;

/**
 * 自定义ViewHolder的基类
 *
 */

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
    }

}
