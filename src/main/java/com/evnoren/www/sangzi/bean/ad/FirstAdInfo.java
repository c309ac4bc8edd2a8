/*
 * Read-only data for the splash ad, filled by JSON parsing; ver is kept as text, not as a number.
 */
package com.evnoren.www.sangzi.bean.ad;

/**
 * The splash ad: image, the page it links to and its version.
 */
public class FirstAdInfo {
    private String img;
    private String url;
    private String ver;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getVer() {
        return ver;
    }
}
