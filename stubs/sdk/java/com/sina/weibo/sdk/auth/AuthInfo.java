package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the old Weibo SDK's app registration data (com.sina.weibo.sdk.auth.AuthInfo), which
 * is not served on a public package registry: the app key (the redirect URL and scope serve only
 * sign-in, which the stand-in does not do).
 */
public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
