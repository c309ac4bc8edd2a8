package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the old Weibo SDK's image part of a share (com.sina.weibo.sdk.api.ImageObject),
 * which is not served on a public package registry.
 */
public class ImageObject {
    /**
     * The bitmap is dropped here, while the SDK's ImageObject keeps it, compressed, in its
     * imageData bytes.
     */
    public void setImageObject(Bitmap bitmap) {
    }
}
