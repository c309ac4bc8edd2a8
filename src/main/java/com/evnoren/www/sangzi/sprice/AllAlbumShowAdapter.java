/*
 * Feeds album rows into a RecyclerView from one of three sources: a plain album list, the bought
 * albums taken from a purchase response, or the data of an all-albums message. Each setter only
 * stores its reference and calls no notify method. getItemCount picks the bought list first, then
 * the plain list, then the message data. onBindViewHolder binds from every source that is set, so
 * a later source overwrites an earlier one in the same holder. All rows share one layout and one
 * holder type.
 */
package com.evnoren.www.sangzi.sprice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumSmailInfo;
import com.evnoren.www.sangzi.bean.album.AllAlbumMessage;
import com.evnoren.www.sangzi.bean.album.BuyAlbumInfo;
import com.evnoren.www.sangzi.viewholder.sperical.SpriclaItmeViewHolder;

import java.util.List;

public class AllAlbumShowAdapter extends RecyclerView.Adapter {
    private List<AlbumSmailInfo> list;
    private List<BuyAlbumInfo.DataBean.BoughtalbumBean> buyList;
    private AllAlbumMessage allAlbumMessage;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpriclaItmeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_sprice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (buyList != null) {
            ((SpriclaItmeViewHolder) holder).setItme(buyList.get(position));
        }
        // Only rows from the plain list show the delete control and get a callback that removes
        // this row: its album leaves the list (already gone if the list is the manager's, which the
        // holder drops it from) and the row goes from where it stands now.
        if (list != null) {
            // Capturing the object rather than the index lets the callback remove exactly this
            // album, even after other rows have shifted.
            final AlbumSmailInfo item = list.get(position);
            ((SpriclaItmeViewHolder) holder).setItme(item);
            ((SpriclaItmeViewHolder) holder).visibily(View.VISIBLE);
            ((SpriclaItmeViewHolder) holder).setDeleteCallback(new SpriclaItmeViewHolder.OnDeleteCallback() {
                @Override
                public void delete() {
                    list.remove(item);
                    // The position passed to onBindViewHolder can be stale once earlier rows were
                    // removed, so the holder's current adapter position is used instead.
                    notifyItemRemoved(holder.getAdapterPosition());
                }
            });
        }
        if (allAlbumMessage != null) {
            ((SpriclaItmeViewHolder) holder).setItme(allAlbumMessage.getData().get(position));
        }
    }

    public void setAllAlbumMessage(AllAlbumMessage allAlbumMessage) {
        this.allAlbumMessage = allAlbumMessage;
    }

    @Override
    public int getItemCount() {
        return buyList != null ? buyList.size() : list != null ? list.size() : allAlbumMessage != null && allAlbumMessage.getData() != null ? allAlbumMessage.getData().size() : 0;
    }

    public void setList(List<AlbumSmailInfo> list) {
        this.list = list;
    }

    /**
     * A null response or null data leaves any earlier bought list in place.
     */
    public void setBuyInfo(BuyAlbumInfo buyInfo) {
        if (buyInfo != null) {
            BuyAlbumInfo.DataBean bean = buyInfo.getData();
            if (bean != null) {
                this.buyList = bean.getBoughtalbum();
            }
        }
    }
}
