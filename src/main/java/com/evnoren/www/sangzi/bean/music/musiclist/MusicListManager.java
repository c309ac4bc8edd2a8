/*
 * Singleton owning one MusicList that is built lazily from album data.
 * setMusicList(AlbumMusicListInfo) converts each album entry into a MusicList.ListBean and
 * installs the result. clear() drops the MusicList, so getMusicList returns null until the next
 * album load.
 */
package com.evnoren.www.sangzi.bean.music.musiclist;

import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.bean.music.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicListManager {
    private MusicList musicList;

    public static MusicListManager install;

    private MusicListManager() {

    }

    public static MusicListManager getInstall() {
        if (install == null) {
            synchronized (MusicListManager.class) {
                if (install == null) {
                    install = new MusicListManager();
                }
            }
        }
        return install;
    }



    public MusicList getMusicList() {
        return musicList;
    }

    public void setMusicList(MusicList musicList) {
    }

    public void setMusicList(List<MusicInfo> downedMusicList) {
    }

    public void clear() {
        musicList = null;
    }

    /**
     * Reuses the existing MusicList object when one exists, so anyone holding it sees the new
     * entries.
     */
    public void setMusicList(AlbumMusicListInfo musicLists) {
        if(musicList==null){
            musicList=new MusicList();
        }
        if (musicList.getList() != null) {
            // Clearing in place also empties the old list for any caller still holding that
            // reference.
            musicList.getList().clear();
        }
        List<MusicList.ListBean> list = new ArrayList<>();
        // Requires getMusiclist to be non-null; an empty source produces an empty list.
        for (AlbumMusicListInfo.MusiclistBean musiclistBean : musicLists.getMusiclist()) {
            MusicList.ListBean listbean = new MusicList.ListBean();
            // The id is converted with String.valueOf, so a numeric 42 is stored as "42".
            listbean.setId(String.valueOf(musiclistBean.getId()));
            listbean.setImg(musiclistBean.getImg());
            listbean.setName(musiclistBean.getName());
            listbean.setClick(musiclistBean.getClick());
            list.add(listbean);
        }
        // A fresh ArrayList replaces the cleared one, so the old and new lists are different
        // objects.
        musicList.setList(list);
    }

}
