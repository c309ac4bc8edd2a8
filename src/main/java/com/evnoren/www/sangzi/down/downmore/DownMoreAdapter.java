/*
 * Feeds a RecyclerView from one of two lists, either MusicInfo entries or DownMusicList data
 * beans, whichever setData was called with last, and binds each row through DownMoreViewHolder.
 * The static flag Contast.dwonCheck selects or clears rows on each bind. Data-bean rows whose id
 * matches a downloaded track from Dlow are also marked as downloaded.
 */
package com.evnoren.www.sangzi.down.downmore;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.musiclist.DownMusicList;
import com.evnoren.www.sangzi.dlowManager.Dlow;
import com.evnoren.www.sangzi.viewholder.DownMoreViewHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.one.Contast;

import java.util.List;

public class DownMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MusicInfo> data;
    private List<DownMusicList.DataBean> dataBeans;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.down_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data beans win over the MusicInfo list, and each setter nulls the other list, so only
        // one is ever in use.
        if (dataBeans != null) {
            ((DownMoreViewHolder) holder).setData(dataBeans.get(position));
        } else if (data != null) {
            ((DownMoreViewHolder) holder).setData(data.get(position));
        }
        // Contast.dwonCheck is static and shared: 1 selects every bound row and -1 clears every
        // bound row. Any other value leaves the row as setData left it.
        if (Contast.dwonCheck == 1) {
            ((DownMoreViewHolder) holder).setClick();
        }
        if (Contast.dwonCheck == -1) {
            ((DownMoreViewHolder) holder).unChencke();
        }
        // Only data-bean rows get this check, so MusicInfo rows are never marked as downloaded.
        if (dataBeans != null && isContastDown(dataBeans.get(position))) {//下载过的
            ((DownMoreViewHolder) holder).setDowned();
        }
    }

    /**
     * Scans the downloaded list on every bind and compares ids as strings, so a bean id 42 matches
     * a MusicInfo id "42".
     */
    private boolean isContastDown(DownMusicList.DataBean dataBean) {
        List<MusicInfo> musicInfos = Dlow.getInstall().getDownedMusicList();
        for (MusicInfo info : musicInfos) {
            if (info.getId().equals(String.valueOf(dataBean.getId()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Uses the same priority as binding, and gives 0 when neither list is set.
        return dataBeans != null ? dataBeans.size() : data != null ? data.size() : 0;
    }

    public void setData(List<MusicInfo> data) {
        this.data = data;
        dataBeans = null;
        notifyDataSetChanged();
    }

    /**
     * Changes no state itself. It only forces a rebind so onBindViewHolder reapplies the current
     * Contast.dwonCheck value to the rows.
     */
    public void checkAll() {
        notifyDataSetChanged();
    }

    public void setData(DownMusicList data) {
        // A null argument is ignored, and whatever list was showing stays.
        if (data != null) {
            dataBeans = data.getData();
            this.data = null;
            notifyDataSetChanged();
        }
    }
}
