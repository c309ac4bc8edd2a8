/*
 * Read-only article entry set by JSON parsing, with an int id, a name and an image address.
 */
package com.evnoren.www.sangzi.bean.messagephoto;

/**
 * An article of the articles page.
 */
public class PhotoMessageList {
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
