package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent), which is not served on a
 * public package registry. A share is handed to the QQ client; the stand-in has no network and no
 * QQ client to hand it to (the host has none), so every share answers through the caller's
 * {@link IUiListener#onError} that QQ is not installed, as the SDK does on a phone without QQ.
 */
public class Tencent {

    /**
     * appId and context are dropped here, while the SDK's createInstance keeps the app id for its
     * calls.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Shares to a QQ friend. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("您还未安装手机QQ"));
    }

    /** Shares to the QQ zone. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("您还未安装手机QQ"));
    }
}
