/*
 * Renders an album section with a two-tab RadioGroup and a nested RecyclerView. Tab changes are
 * published as GroupState events on the default EventBus, and GroupTwoState events received
 * through groupChange move the checked tab. setAlbumInfo builds both adapters. It then restores a
 * saved page number for the album from SPHelp into page and the shared Contast.whichChecked, and
 * requests that page of tracks. The handler applies the response to twoAdapter. setWho swaps the
 * visible adapter and keeps the checked tab in step with it.
 */
package com.evnoren.www.sangzi.viewholder.album;

import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.bean.event.GroupState;
import com.evnoren.www.sangzi.bean.event.GroupTwoState;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicListManager;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumMusicListAction;
import com.evnoren.www.sangzi.ser_adapter.AlbumOneAdapter;
import com.evnoren.www.sangzi.ser_adapter.AlbumTwoAdapter;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.evnoren.www.sangzi.viewholder.album.sec.one.Contast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumSecHolder extends RecyclerView.ViewHolder {

    /**
     * These values serve both as GroupState and GroupTwoState payloads and as the setWho
     * arguments.
     */
    public static final int ONE_CLICK = 0;
    public static final int TWO_CLICK = 1;
    @ViewById(R.id.group)
    private RadioGroup mGroup;
    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private AlbumInfo albuminfo;
    private int page=0;
    private Handler handler=new Handler();
    private AlbumMusicListInfo albumMusicListInfo;
    private AlbumTwoAdapter twoAdapter;
    private AlbumOneAdapter oneAdapter;
    private int who=0;


    public AlbumSecHolder(View itemView) {
        super(itemView);
        // Registration lets the @Subscribe method groupChange receive GroupTwoState events posted
        // on the default bus.
        EventBus.getDefault().register(this);
        ViewUtils.inject(itemView,this);
        // Created up front so that setAlbumInfo can configure it and the fetch callback finds a
        // non-null adapter even before setWho(TWO_CLICK).
        twoAdapter = new AlbumTwoAdapter();
        // Runs before the listener is attached, so the initial selection posts no GroupState
        // event.
        mGroup.check(R.id.one);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.one:
                        EventBus.getDefault().post(new GroupState(ONE_CLICK));
                        break;
                    case R.id.two:
                        EventBus.getDefault().post(new GroupState(TWO_CLICK));
                        break;
                }

            }
        });
    }
    private boolean showList=false;
    @Subscribe
    public void groupChange(GroupTwoState groupState){
        // check() fires the listener only when the tab actually changes. An event for the tab
        // already checked therefore posts no GroupState back.
        switch (groupState.getState()){
            case ONE_CLICK:
                mGroup.check(R.id.one);
                break;
            case TWO_CLICK:
                mGroup.check(R.id.two);
                break;
        }

    }
    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albuminfo=albumInfo;
        //初始化默认显示
        oneAdapter=new AlbumOneAdapter();
        oneAdapter.setAlbumInfo(albumInfo);
        // Receives Contast.whichChecked as it stands before the saved-page lookup below updates
        // it.
        twoAdapter.setAlbumInfo(albumInfo, String.valueOf(Contast.whichChecked));
        if(albumInfo!=null&&albumInfo.getAlbum_inf()!=null){
            // Looks up the album id as the key. For album 12 with "3" saved, page and
            // Contast.whichChecked become 3; with nothing saved, both become 0. A non-numeric
            // value makes parseInt throw.
            String savedPage = SPHelp.getInstance().getValue(String.valueOf(albumInfo.getAlbum_inf().getId()));
            if(TextUtils.isEmpty(savedPage)){
                page=0;
                Contast.whichChecked=0;
            }else {
                page=Integer.parseInt(savedPage);
                Contast.whichChecked=page;
            }
        }

        // Shows oneAdapter without changing which tab the RadioGroup has checked.
        mRecycler.setAdapter(oneAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        if(albumInfo==null){
            return;
        }
        AlbumInfo.AlbumInfBean album = albumInfo.getAlbum_inf();
        if(album==null){
            return;
        }
        // Requests the page restored above, so a saved "3" fetches page "3" of the tracks.
        AlbumMusicListAction.gitList(String.valueOf(album.getId()), String.valueOf(page), new HttpCallBack<AlbumMusicListInfo>() {
            @Override
            public void onSuccess(AlbumMusicListInfo result) {
             albumMusicListInfo=result;
                MusicListManager.getInstall().setMusicList(result);
             handler.post(new Runnable() {
                 @Override
                 public void run() {
                     // Reads twoAdapter when the post runs. If setWho has replaced the adapter by
                     // then, the newest one receives the data.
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

    /**
     * check() fires the listener when the tab changes, posting GroupState before the adapter is
     * swapped. A new twoAdapter starts with "0" and the track data already loaded, if any.
     */
    public void setWho(int who) {
        switch(who){
            case ONE_CLICK:
                mGroup.check(R.id.one);
                oneAdapter=new AlbumOneAdapter();
                oneAdapter.setAlbumInfo(albuminfo);
                mRecycler.setAdapter(oneAdapter);
                mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                break;
            case TWO_CLICK:
                mGroup.check(R.id.two);
                twoAdapter=new AlbumTwoAdapter();
                twoAdapter.setAlbumInfo(albuminfo,"0");
                // albumMusicListInfo is null if the fetch has not returned yet. The fetch callback
                // fills this adapter in later.
                twoAdapter.setMusicInfo(albumMusicListInfo);
                mRecycler.setAdapter(twoAdapter);
                mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                break;
        }
    }
}
