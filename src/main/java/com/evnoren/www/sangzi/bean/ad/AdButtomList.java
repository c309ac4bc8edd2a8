/*
 * Holds the image address of one bottom ad, read through getImage.
 */
package com.evnoren.www.sangzi.bean.ad;

/**
 * The ad image at the bottom of the home page.
 */
public class AdButtomList {
    private String image;

    public String getImage() {
        return image;
    }
}
