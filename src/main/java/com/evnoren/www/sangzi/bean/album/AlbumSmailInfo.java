/*
 * Mutable data holder for an album summary; unlike most reply types here it has setters, so code
 * can build or change one as well as receive it from Gson.
 */
package com.evnoren.www.sangzi.bean.album;

/**
 * An album in short: id, cover, name, play count and number of tracks.
 */
public class AlbumSmailInfo {
    private int id;
    private String img;
    private String name;
    /**
     * clicks is the play count and count is the number of tracks, so the two are easy to swap by
     * mistake.
     */
    private int clicks;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
