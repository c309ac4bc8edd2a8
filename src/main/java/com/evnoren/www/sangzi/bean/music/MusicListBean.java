/*
 * Process-wide singleton holding one mutable list of MusicBean, which starts empty and can be
 * replaced wholesale by the setter.
 */
package com.evnoren.www.sangzi.bean.music;

import java.util.ArrayList;
import java.util.List;

/**
 * description：歌单
 */

public class MusicListBean {
    private List<MusicBean> musicList = new ArrayList<>();
    private static MusicListBean install;

    private MusicListBean() {
    }

    public static MusicListBean getInstall() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both constructing one.
        if(install==null){
            synchronized (MusicListBean.class){
                if(install==null){
                    install=new MusicListBean();
                }
            }
        }
        return install;
    }

    public void setMusicList(List<MusicBean> musicList) {
        // Stores the caller's reference, so later changes to that list show through getMusicList.
        this.musicList = musicList;
    }

    public List<MusicBean> getMusicList() {
        return musicList;
    }
}
