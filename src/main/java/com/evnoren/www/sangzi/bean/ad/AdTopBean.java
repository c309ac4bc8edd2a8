/*
 * Read-only data for one banner, filled by JSON parsing and read through getters; callers branch
 * on mode to decide what value and beizhu mean.
 */
package com.evnoren.www.sangzi.bean.ad;

/**
 * A banner: its image and what a tap opens (mode 1 an album, 3 a special, 4 a web address; value
 * holds the id or address, beizhu the special's name).
 */
public class AdTopBean {
    private String image;
    private int mode;
    private String value;
    private String beizhu;

    public String getImage() {
        return image;
    }

    public int getMode() {
        return mode;
    }

    public String getValue() {
        return value;
    }

    public String getBeizhu() {
        return beizhu;
    }
}
