/*
 * Adapter that always reports exactly one item and inflates photo_item for it. Binding does
 * nothing, so the row's content is never set by the adapter.
 */
package com.evnoren.www.sangzi.recytAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.viewholder.photo.PhotoHolder;

/**
 * The articles page: one row holding the article grid.
 */
public class PhotoRecycAdapter extends RecyclerView.Adapter<PhotoHolder> {
    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at one, whatever data exists.
        return 1;
    }
}
