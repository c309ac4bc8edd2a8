/*
 * Shows an album's episode-chooser header: a total-count label, two controls (the chose text and
 * the yes icon) that show or hide a three-column grid of page labels, and the grid itself. setData
 * supplies the labels and refreshes the inner adapter, which reads the data field on every bind.
 * Tapping a grid cell stores its position in Contast.whichChecked, passes it to the registered
 * ClickCallback, and rebinds so that only that cell is drawn as checked.
 */
package com.evnoren.www.sangzi.viewholder.album.sec;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.viewholder.album.SmailViewHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.one.Contast;

import java.util.List;

public class AlbumSecTwoHeadHolder extends RecyclerView.ViewHolder {
    @ViewById(R.id.chose)
    private TextView mChose;
    @ViewById(R.id.chooseRecycler)
    private RecyclerView mChooseRecycler;
    @ViewById(R.id.totalNum)
    private TextView mTotalNum;
    @ViewById(R.id.yes)
    private ImageView mYes;
    private List<String> data;
    private ClickCallback clickCallback;

    public AlbumSecTwoHeadHolder(View itemView) {
        super(itemView);
        // Injection must run first, because the adapter and layout manager below are set on the
        // injected mChooseRecycler, which is null before this call.
        ViewUtils.inject(itemView, this);
        mChooseRecycler.setAdapter(new SmailAdapter());
        mChooseRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * A null argument leaves both the count label and the previous page list untouched.
     */
    public void setData(AlbumMusicListInfo musicInfo) {
        if (musicInfo != null) {
            mTotalNum.setText("共" + musicInfo.getCount() + "集");
            data = musicInfo.getPage();
            mChooseRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.chose)
    private void choseClick(TextView chose) {
        showRecyc();

    }

    @OnClick(R.id.yes)
    private void yesClick(ImageView yes) {
        showRecyc();
    }

    /**
     * Both click handlers share this toggle, so either control flips the grid between VISIBLE and
     * GONE; an INVISIBLE grid counts as hidden and becomes VISIBLE.
     */
    private void showRecyc() {
        if (mChooseRecycler.getVisibility() == View.VISIBLE) {
            mChooseRecycler.setVisibility(View.GONE);
        } else {
            mChooseRecycler.setVisibility(View.VISIBLE);
        }
    }

    public interface ClickCallback {
        void click(View v, int position);
    }

    private class SmailAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SmailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.smail_text, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The checked index is a static field of Contast rather than adapter state, so every
            // header instance shares one selection.
            if (Contast.whichChecked == position) {
                ((SmailViewHolder) holder).setText(data.get(position), true);
            } else {
                ((SmailViewHolder) holder).setText(data.get(position), false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Contast.whichChecked = position;
                    if (clickCallback != null) {
                        clickCallback.click(v, position);
                    }
                    // Rebinding every cell clears the old check mark and draws the new one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Before setData supplies a list, the grid has no cells.
            return data != null ? data.size() : 0;
        }
    }
}
