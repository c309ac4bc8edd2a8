/*
 * Read-only album entry inside a SpericeList, giving the id, title and cover image needed to draw
 * one grid cell.
 */
package com.evnoren.www.sangzi.bean.sperice;

/**
 * An album of a special's grid.
 */
public class AlbumBean {
    private int id;
    private String name;
    private String img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
