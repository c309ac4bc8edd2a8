package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the old Weibo SDK's share handler (com.sina.weibo.sdk.share.WbShareHandler), which is
 * not served on a public package registry. The SDK hands a share to the Weibo client (or its web
 * page) and the result comes back by starting the sharing activity again with the result in the
 * intent, which the activity passes to {@link #doResultIntent} from onNewIntent. The stand-in has
 * no Weibo client and no network, so a share is never sent: it answers the same way with a
 * failure (or a cancel when there is nothing to share).
 */
public class WbShareHandler {
    public static final String RESP_ERRCODE = "_weibo_resp_errcode";
    public static final String RESP_ERRMSG = "_weibo_resp_errstr";
    public static final int WB_OK = 0;
    public static final int WB_CANCEL = 1;
    public static final int WB_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Registers the app; needs WbSdk.install first. */
    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null && !TextUtils.isEmpty(WbSdk.getAuthInfo().getAppKey());
        return registered;
    }

    /**
     * clientOnly is not read here; in the SDK it decides whether a share may go to Weibo's web
     * page when no client is installed.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        int code;
        String text;
        if (!registered) {
            code = WB_FAIL;
            text = "没有注册微博应用";
        } else if (message == null || (message.textObject == null && message.imageObject == null
                && message.mediaObject == null)) {
            code = WB_CANCEL;
            text = "没有分享内容";
        } else {
            code = WB_FAIL;
            text = "您还未安装微博客户端";
        }
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        result.putExtra(RESP_ERRCODE, code);
        result.putExtra(RESP_ERRMSG, text);
        activity.startActivity(result);
    }

    /** Reads a share result from the intent the activity got back, and tells the callback. */
    public boolean doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
            return false;
        }
        switch (intent.getIntExtra(RESP_ERRCODE, WB_FAIL)) {
            case WB_OK:
                callback.onWbShareSuccess();
                break;
            case WB_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
        return true;
    }
}
