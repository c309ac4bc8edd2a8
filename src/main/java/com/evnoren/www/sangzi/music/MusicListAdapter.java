/*
 * Lists tracks in a RecyclerView from one of two sources: the list held by MusicListManager, or,
 * when that is null, the downloaded tracks from Dlow. The source is picked once at construction,
 * so a later change to MusicListManager's list does not reach this adapter. Each row is bound by
 * one of two overloads on MusicListHolder, chosen by which list is non-null. Tapping a list row
 * resolves the track by id through MusicAction; tapping a downloaded row plays its URL through the
 * app's music service and opens PlayActivity.
 */
package com.evnoren.www.sangzi.music;

import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicList;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicListManager;
import com.evnoren.www.sangzi.dlowManager.Dlow;
import com.evnoren.www.sangzi.mode.comment.MusicAction;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.util.myView.TurnView;

import java.util.List;


public class MusicListAdapter extends RecyclerView.Adapter {
    /**
     * Read during field initialisation, which runs before the constructor body, so the constructor
     * can test it.
     */
    private MusicList mMusicList = MusicListManager.getInstall().getMusicList();
    private List<MusicList.ListBean> musicList;
    private List<MusicInfo> dowMusicList;

    /**
     * Exactly one of musicList and dowMusicList is assigned here and the other stays null; every
     * other method branches on that.
     */
    public MusicListAdapter() {
        if (mMusicList != null) {
            musicList = mMusicList.getList();
        } else {
            dowMusicList = Dlow.getInstall().getDownedMusicList();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.play_music_list_item, parent,
                false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A non-null musicList marks the list source; otherwise dowMusicList is indexed, and
        // getItemCount keeps position within its size.
        if (musicList != null) {
            ((MusicListHolder) holder).setMusicDataBean(musicList.get(position));
        } else {
            ((MusicListHolder) holder).setMusicDataBean(dowMusicList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero when neither source yields a list, so no row is ever bound.
        return musicList != null ? musicList.size() : (dowMusicList != null ? dowMusicList.size() : 0);
    }

    private class MusicListHolder extends RecyclerView.ViewHolder {
        @ViewById(R.id.musicName)
        private TextView mMusicName;

        @ViewById(R.id.time)
        private TextView mTime;

        @ViewById(R.id.turnView)
        private TurnView mTurnView;

        public MusicListHolder(View itemView) {
            super(itemView);
            // Fills the @ViewById fields from itemView; this must run before any setMusicDataBean
            // call touches them.
            ViewUtils.inject(itemView, this);
        }

        public void setMusicDataBean(final MusicList.ListBean musicDataBean) {
            String musicName = musicDataBean.getName();
            // A blank name leaves the TextView's old text, which on a recycled holder is the name
            // of the last row bound to it.
            if (!TextUtils.isEmpty(musicName))
                mMusicName.setText(musicName);
            // A fresh listener replaces the old one on every bind, so a recycled row never acts
            // for its previous item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicAction.getMusicFromId(String.valueOf(musicDataBean.getId()), v.getContext());
                }
            });
            String time = musicDataBean.getDuration();
            if (!TextUtils.isEmpty(time)) {
                // The duration is taken as whole seconds: for "185", 185 / 60 = 3 and 185 % 60 =
                // 5, shown as 3分5秒. A non-numeric string makes parseInt throw
                // NumberFormatException.
                int duration = Integer.parseInt(time);
                mTime.setText(String.format("时长：%d分%d秒", duration / 60, duration % 60));
            }
        }


        /**
         * Binds a downloaded track, with the same name and duration rules as the list overload.
         */
        public void setMusicDataBean(final MusicInfo musicDataBean) {
            String musicName = musicDataBean.getName();
            if (!TextUtils.isEmpty(musicName))
                mMusicName.setText(musicName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A RemoteException from the play call is printed, and PlayActivity is opened
                    // anyway.
                    try {
                        MyApp.getmMusicAidl().play(musicDataBean.getUrl());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    PlayActivity.lunch(v.getContext(), musicDataBean);
                }
            });
            String time = musicDataBean.getDuration();
            if (!TextUtils.isEmpty(time)) {
                int duration = Integer.parseInt(time);
                mTime.setText(String.format("时长：%d分%d秒", duration / 60, duration % 60));
            }
        }
    }
}
