/*
 * Shows one album as three fixed rows: a head row bound to album_inf, a content row bound to
 * album_list, and a comment row bound to album_comment. The data arrives through setAlbumInfo,
 * which redraws every row. Until then, the holders are created but binding leaves them untouched.
 */
package com.evnoren.www.sangzi.ser_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.recytAdapter.C;
import com.evnoren.www.sangzi.viewholder.album.sec.one.AlbumSecOneCommentHOlder;
import com.evnoren.www.sangzi.viewholder.album.sec.one.AlbumSecOneContentHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.one.AlbumSecOneHeadHolder;

public class AlbumOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stays null until setAlbumInfo is called, and every bind checks it before touching a holder.
     */
    private AlbumInfo albumInfo=null;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        switch (viewType){
            case C.RECYC_HEAD:
                viewHolder=new AlbumSecOneHeadHolder(LayoutInflater.from(parent.getContext())
                 .inflate(R.layout.album_sec_one_head,parent,false));
                break;
            case C.RECYC_CONTENT:
                // The content and comment rows share the empty_recyclerview layout and differ only
                // in their holder class.
                viewHolder=new AlbumSecOneContentHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_recyclerview,parent,false));
                break;
            // Any other type code leaves viewHolder null. getItemViewType returns 0 only past
            // position 2, and getItemCount of 3 rules that out.
            case C.RECYC_COMMENT:
                viewHolder=new AlbumSecOneCommentHOlder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_recyclerview,parent,false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case C.RECYC_HEAD:
                if (albumInfo!=null)
                ((AlbumSecOneHeadHolder)holder).setAlbumMessage(albumInfo.getAlbum_inf());
                break;
            case C.RECYC_CONTENT:
                if (albumInfo!=null)
                ((AlbumSecOneContentHolder)holder).setAlbumList(albumInfo.getAlbum_list());
                break;
            case C.RECYC_COMMENT:
                if (albumInfo!=null)
                ((AlbumSecOneCommentHOlder)holder).setComment(albumInfo.getAlbum_comment());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?C.RECYC_HEAD:position==1?C.RECYC_CONTENT:
                    position==2?C.RECYC_COMMENT:0;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * notifyDataSetChanged rebinds all three rows. Passing null makes later binds skip updating
     * them.
     */
    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
        notifyDataSetChanged();
    }

}
