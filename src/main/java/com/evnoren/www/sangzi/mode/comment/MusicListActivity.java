/*
 * Shows the play list screen. luncg stores the image url statically before the screen builds, and
 * initView loads it into the background. initTitle names the bar after the album of the list held
 * by MusicListManager. initData attaches a fresh MusicListAdapter with a linear layout.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evnoren.www.baselibrary.base.BaseActivity;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.MainNavigationBar;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicList;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicListManager;
import com.evnoren.www.sangzi.music.MusicListAdapter;
import com.evnoren.www.sangzi.util.TurnImageUrl;

/**
 * 播放列表显示界面
 */

public class MusicListActivity extends BaseActivity {

    @ViewById(R.id.background)
    private ImageView mBackground;
    /**
     * Static, so it holds the url from the latest luncg call and is shared by all instances.
     */
    private static String url;
    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;

    @Override
    protected void initData() {
        mRecycler.setAdapter(new MusicListAdapter());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initView() {
        // The url goes through TurnImageUrl.turn before ImageUtils.setBlueUrl loads it.
        ImageUtils.setBlueUrl(mBackground, TurnImageUrl.turn(url));
    }

    @Override
    protected void initTitle() {
        // Three outcomes: with no list held, the title is a fixed fallback; a list whose album
        // name object is null returns before any bar is built; otherwise the album name is used,
        // and an empty name leaves the title empty.
        MusicList musicList = MusicListManager.getInstall().getMusicList ();
        String spriceName = "";
        if (musicList!=null){
            if (musicList.getAlbumname()==null){
                return;
            }
            String sprice = musicList.getAlbumname().getName();
            if (!TextUtils.isEmpty(sprice)){
                spriceName = sprice;
            }
        }else {
            spriceName = "下载的声音";
        }
        new MainNavigationBar.Builder(this)
                .setTitle(spriceName)
                .builder()
                .bindLayoutId(R.layout.play_action_bar);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_music_list);
    }

    /**
     * The url is stored after startActivity returns, which is before the new activity is created
     * and initView reads it.
     */
    public static void luncg(Context context, String imageUrl) {
        context.startActivity(new Intent(context, MusicListActivity.class));
        url = imageUrl;
    }

}
