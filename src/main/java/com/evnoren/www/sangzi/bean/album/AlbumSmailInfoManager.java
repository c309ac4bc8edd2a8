/*
 * Holds the shared in-memory list of AlbumSmailInfo entries. Only add writes to the album
 * database, and it skips entries whose id is already listed. addAll appends without checks or
 * database writes, and delete removes an entry from memory only.
 */
package com.evnoren.www.sangzi.bean.album;

import com.evnoren.www.sangzi.application.MyApp;

import java.util.ArrayList;
import java.util.List;

public class AlbumSmailInfoManager {
    private static AlbumSmailInfoManager install;
    private AlbumSmailInfoManager(){

    }

    public static AlbumSmailInfoManager getInstall(){
        if(install==null){
            synchronized(AlbumSmailInfoManager.class){
                if(install==null){
                    install=new AlbumSmailInfoManager();
                }
            }
        }
        return install;
    }

    private List<AlbumSmailInfo> list=new ArrayList<>();

    /**
     * Returns the live list, so callers' changes go straight into the shared state.
     */
    public List<AlbumSmailInfo> getList() {
        return list;
    }

    public void add(AlbumSmailInfo albumSmailInfo){
        if(!containsId(albumSmailInfo)) {
            list.add(albumSmailInfo);
            MyApp.getAlbumDB().insert(albumSmailInfo);
        }
    }

    private boolean containsId(AlbumSmailInfo albumSmailInfo) {
        boolean contains=false;
        for(AlbumSmailInfo info:list){
            // Every entry is scanned even after a match, so each add costs one pass over the list.
            if(info.getId()==albumSmailInfo.getId()){
                contains=true;
            }
        }
        return contains;
    }

    public void addAll(List<AlbumSmailInfo> query) {
        // Does not check ids or write to the database, so duplicates of entries already listed can
        // appear.
        list.addAll(query);
    }

    public void delete(AlbumSmailInfo info) {
        // Removes the first entry equal to info by equals(). The database row is left as it is.
        list.remove(info);
    }
}
