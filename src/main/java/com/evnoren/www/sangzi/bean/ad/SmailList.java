/*
 * Read-only data for one notice entry, an image, a name and an integer mode, all set by JSON
 * parsing.
 */
package com.evnoren.www.sangzi.bean.ad;

/**
 * The notice line of the home page.
 */
public class SmailList {
    private String image;
    private String name;
    private int mode;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }
}
