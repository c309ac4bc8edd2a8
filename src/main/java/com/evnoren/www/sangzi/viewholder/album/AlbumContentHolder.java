/*
 * Hosts a nested RecyclerView that shows either album information or the album's track list.
 * setAlbumInfo stores the album and fetches the track list. The response goes into a field and
 * into the shared MusicListManager, and a post to the main handler refreshes twoAdapter when one
 * exists. setWho chooses which adapter the nested list uses, building it from whatever album and
 * track data are stored at that moment.
 */
package com.evnoren.www.sangzi.viewholder.album;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicListManager;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumMusicListAction;
import com.evnoren.www.sangzi.ser_adapter.AlbumOneAdapter;
import com.evnoren.www.sangzi.ser_adapter.AlbumTwoAdapter;

public class  AlbumContentHolder extends RecyclerView.ViewHolder {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private AlbumInfo albumInfo;
    private AlbumOneAdapter oneAdapter;
    private AlbumMusicListInfo albumMusicListInfo;
    /**
     * This class never reassigns page, so every request asks for page "0".
     */
    private int page=0;
    private Handler handler=new Handler();

    public AlbumContentHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
        //初始化默认显示
        mRecycler.setAdapter(new AlbumOneAdapter());
        mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

    }

    public void setWho(int who) {
        switch(who){
            case 0:
                // Each call builds a new adapter. A who value other than 0 or 1 leaves the current
                // adapter in place.
                oneAdapter=new AlbumOneAdapter();
                oneAdapter.setAlbumInfo(albumInfo);
                mRecycler.setAdapter(oneAdapter);
                mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                break;
            case 1:
                twoAdapter=new AlbumTwoAdapter();
                // Uses albumInfo and the track list as stored at this moment, so setAlbumInfo must
                // run first for the adapter to see them.
                twoAdapter.setAlbumInfo(albumInfo,"0");
                twoAdapter.setMusicInfo(albumMusicListInfo);
                mRecycler.setAdapter(twoAdapter);
                mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                break;
        }
    }

    private AlbumTwoAdapter twoAdapter;
    public void setAlbumInfo(final AlbumInfo albumInfo) {
        // Stored before the null checks, so passing null clears the album that setWho would use.
        this.albumInfo=albumInfo;
        if(albumInfo==null){
            return;
        }
        AlbumInfo.AlbumInfBean album = albumInfo.getAlbum_inf();
       if(album==null){
           return;
       }
        // The album id is sent as text, so album 12 is requested as "12" with page "0".
        AlbumMusicListAction.gitList(String.valueOf(album.getId()), String.valueOf(page), new HttpCallBack<AlbumMusicListInfo>() {
            @Override
            public void onSuccess(AlbumMusicListInfo result) {
                albumMusicListInfo =result;
                MusicListManager.getInstall().setMusicList(result);
                // The no-argument Handler is bound to the thread that built the holder, so the
                // adapter is updated on that thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // twoAdapter stays null until setWho(1); before then the response is only
                        // kept in the field and MusicListManager, and setWho(1) applies it.
                        if(twoAdapter!=null){
                            twoAdapter.setMusicInfo(albumMusicListInfo);
                            twoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onError(Exception e) {

            }
        });

    }
}
