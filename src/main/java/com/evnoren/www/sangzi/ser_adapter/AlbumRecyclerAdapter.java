/*
 * Shows an album as two rows: a title row and a section row that holds the album's tabs. The
 * constructor asks AlbumAction for the album, and the result comes back as an AlbumInfo EventBus
 * event. onAlbumPost stores that result and redraws both rows. GroupState and GroupTwoState events
 * set who, which the section holder uses to choose a tab. The @Subscribe methods get events only
 * while the adapter is registered on the default EventBus. showList presets who before the first
 * bind.
 */
package com.evnoren.www.sangzi.ser_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.event.GroupState;
import com.evnoren.www.sangzi.bean.event.GroupTwoState;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.recytAdapter.C;
import com.evnoren.www.sangzi.viewholder.album.AlbumSecHolder;
import com.evnoren.www.sangzi.viewholder.album.AlbumViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty AlbumInfo rather than null, so a bind before the event arrives passes an
     * empty object to the holders.
     */
    private AlbumInfo albumInfo=new AlbumInfo();
    /**
     * 是否显示现在播放列表的
     */
    private boolean showList=false;
    /**
     * Chooses the section tab. It is 0 until showList or an event sets it, and it is passed to the
     * holder on every bind of row 1.
     */
    private int who;
    /**
     * Keeps the last section holder created so that unRegist can unregister it; it is null until
     * row 1 is created.
     */
    private AlbumSecHolder albumSecHolder;
    public AlbumRecyclerAdapter(String albumId){
        AlbumAction.getAlbumInfo(albumId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumPost(AlbumInfo albumInfo){
        this.albumInfo=albumInfo;
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void whoClick(GroupState who){
        this.who=who.getState();
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void whoClick(GroupTwoState who){
        this.who=who.getState();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        switch (viewType){
            case C.RECYC_HEAD:
                viewHolder=new AlbumViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_rec_alb_title,parent,false));
                break;
            case C.RECYC_SEC:
                albumSecHolder=new AlbumSecHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.album_recyc_sec,parent,false));
                viewHolder=albumSecHolder;
                break;
            default:break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case C.RECYC_HEAD:
                ((AlbumViewHolder)holder).setAblumInfo(albumInfo);
                break;
            case C.RECYC_SEC:
                ((AlbumSecHolder)holder).setAlbumInfo(albumInfo);
                ((AlbumSecHolder)holder).setWho(who);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past 1 fall back to super, which gives 0 and a null holder; getItemCount of 2
        // keeps binding inside rows 0 and 1.
        return position==0?C.RECYC_HEAD:position==1?C.RECYC_SEC:super.getItemViewType(position);
    }

    //activity onDestroy here , must unregister
    public void unRegist() {
        // Unregisters only the section holder; the adapter's own subscriptions are not touched
        // here.
        EventBus.getDefault().unregister(albumSecHolder);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Sets who to TWO_CLICK when coming from the play list and to ONE_CLICK otherwise. The
     * showList flag is only ever set to true. Because it does not notify, the change appears at
     * the next bind.
     */
    public void showList(boolean fromPlayList){
        if (fromPlayList) {
            showList=fromPlayList;
            who=AlbumSecHolder.TWO_CLICK;
        }else {
            who=AlbumSecHolder.ONE_CLICK;
        }

    }
}
