/*
 * Read-only anchor data, a name and an image address, set by JSON parsing.
 */
package com.evnoren.www.sangzi.bean.anthor;

/**
 * An anchor of the anchor grid.
 */
public class AnthorBean {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
