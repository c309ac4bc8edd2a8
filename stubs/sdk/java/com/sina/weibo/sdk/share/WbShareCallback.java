package com.sina.weibo.sdk.share;

/**
 * Stand-in for the old Weibo SDK's share result callback (com.sina.weibo.sdk.share.WbShareCallback),
 * which is not served on a public package registry.
 */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
