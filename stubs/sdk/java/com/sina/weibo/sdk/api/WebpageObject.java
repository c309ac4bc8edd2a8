package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the old Weibo SDK's web page part of a share (com.sina.weibo.sdk.api.WebpageObject),
 * which is not served on a public package registry.
 */
public class WebpageObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public Bitmap thumb;

    /**
     * The Bitmap itself is kept here, while the SDK's setThumbImage compresses it into thumbData
     * bytes.
     */
    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }
}
