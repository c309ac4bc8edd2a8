/*
 * Shows an album's tracks below a head row, using one of two lists. musicList comes from an
 * AlbumInfo through setAlbumInfo. musicBeanList comes from an AlbumMusicListInfo, either through
 * setMusicInfo or from a head-row click; whenever it is non-null, it decides both the row count
 * and the binding. A click requests the list for the tab in Contast.whichChecked through
 * AlbumMusicListAction.gitList. On success the handler stores the result, hands it to
 * MusicListManager, redraws, and saves the clicked position under albumid in SPHelp. Position 0 is
 * the head, and position n from 1 up maps to list index n-1.
 */
package com.evnoren.www.sangzi.ser_adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicListManager;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumMusicListAction;
import com.evnoren.www.sangzi.recytAdapter.C;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.evnoren.www.sangzi.viewholder.album.sec.AlbumSecTwoHeadHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.AlbumTwoContentHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.one.Contast;

import java.util.List;

public class AlbumTwoAdapter extends RecyclerView.Adapter {

    private AlbumMusicListInfo musicInfo;
    private List<MusicInfo> musicList;
    private List<AlbumMusicListInfo.MusiclistBean> musicBeanList;
    /**
     * A Handler made with no arguments uses the looper of the thread that creates it. onSuccess
     * posts to it, so the field updates and notifyDataSetChanged run on that thread.
     */
    private Handler handler=new Handler();
    private String albumid;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        switch (viewType){
            case C.RECYC_HEAD:
                viewHolder=new AlbumSecTwoHeadHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.album_sec_two_head
                ,parent,false));
                break;
            case C.RECYC_CONTENT:
                viewHolder=new AlbumTwoContentHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.album_sec_two_content,parent,false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case C.RECYC_HEAD:
                ((AlbumSecTwoHeadHolder)holder).setData(musicInfo);
                ((AlbumSecTwoHeadHolder)holder).setClickCallback(new AlbumSecTwoHeadHolder.ClickCallback() {
                    @Override
                    public void click(View view, final int position) {
                        // Requests the list for the tab in Contast.whichChecked. albumid is only
                        // set by setAlbumInfo when the album has its info; otherwise it is still
                        // null.
                        AlbumMusicListAction.gitList(albumid,
                                String.valueOf(Contast.whichChecked), new HttpCallBack<AlbumMusicListInfo>() {
                                    @Override
                                    public void onSuccess(final AlbumMusicListInfo result) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result!=null) {
                                                    musicInfo=result;
                                                    musicBeanList =result.getMusiclist();
                                                    MusicListManager.getInstall().
                                                            setMusicList(result);
                                                    notifyDataSetChanged();
                                                    // The key is albumid, which stays null if
                                                    // setAlbumInfo never found album_inf.
                                                    SPHelp.getInstance().put(albumid,String.valueOf(position));
                                                }
                                            }
                                        });
                                    }

                                    // Errors are ignored, so the current list and musicInfo stay
                                    // shown.
                                    @Override
                                    public void onError(Exception ex) {

                                    }
                                });
                    }
                });
                break;
            case C.RECYC_CONTENT:
                // This branch has no bounds check because getItemCount sizes the list from
                // musicBeanList. For example, 4 tracks give a count of 5, and positions 1 to 4
                // read indexes 0 to 3.
                if (musicBeanList!=null) {
                    ((AlbumTwoContentHolder)holder).setMusic(musicBeanList.get(position-1));
                }else if (musicList!=null) {
                    // The range check keeps position 0 and any position past the list from reading
                    // outside musicList.
                    if ((position - 1) >= 0 && (position - 1) < musicList.size()) {
                        ((AlbumTwoContentHolder)holder).setList(musicList.get(position - 1));
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after 0 is a content row, with no upper limit here; getItemCount sets the
        // limit.
        return position==0?C.RECYC_HEAD:C.RECYC_CONTENT;
    }

    /**
     * The count is 1 for the head alone when neither list is set, so an album with no data still
     * shows its head row.
     */
    @Override
    public int getItemCount() {
        // +1 为了head
        return musicBeanList!=null?musicBeanList.size()+1: musicList!=null?
                musicList.size()+1:1;
    }


    /**
     * Sets the albumid field from info's album_inf id rather than from the second argument. It
     * does not notify, and a non-null musicBeanList still takes precedence over musicList.
     */
    public void setAlbumInfo(AlbumInfo info,String albumid){
        if (info!=null){
            musicList= info.getMusic_inf();
            if (info.getAlbum_inf()!=null) {
                this.albumid=String.valueOf(info.getAlbum_inf().getId());
            }
        }
    }

    /**
     * A null bean is ignored. A non-null bean replaces both the head data and the list used by
     * every row from the next redraw, and the caller must trigger that redraw.
     */
    public void setMusicInfo(AlbumMusicListInfo bean){
        if (bean!=null){
            musicInfo=bean;
            musicBeanList=bean.getMusiclist();
        }
    }
}
