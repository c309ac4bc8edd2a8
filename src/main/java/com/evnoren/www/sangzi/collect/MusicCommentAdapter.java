/*
 * Shows a list of comments in a RecyclerView. setList swaps in the data and triggers a full
 * redraw, and each row is inflated from comment_item and filled by MusicCommentViewHolder.setBean.
 */
package com.evnoren.www.sangzi.collect;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.comment.MusicComment;
import com.evnoren.www.sangzi.viewholder.comment.MusicCommentViewHolder;

import java.util.List;

/**
 * 音频评论列表
 */
public class MusicCommentAdapter extends RecyclerView.Adapter {
    private List<MusicComment.ListBean> list;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MusicCommentViewHolder) holder).setBean(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so the adapter can be attached before any
        // data arrives.
        return list != null ? list.size() : 0;
    }

    public void setList(List<MusicComment.ListBean> list) {
        this.list = list;
        // Keeps the caller's list by reference, so later changes to it appear only after another
        // notify; call this on the main thread because it updates the RecyclerView.
        notifyDataSetChanged();
    }
}
