/*
 * Read-only special: its own id and name plus albumlist, the AlbumBean entries shown under it.
 * albumlist stays null if nothing is parsed into it.
 */
package com.evnoren.www.sangzi.bean.sperice;

import java.util.List;

/**
 * A special (专题) with its albums.
 */
public class SpericeList {
    private int id;
    private String name;
    private List<AlbumBean> albumlist;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AlbumBean> getAlbumlist() {
        return albumlist;
    }
}
