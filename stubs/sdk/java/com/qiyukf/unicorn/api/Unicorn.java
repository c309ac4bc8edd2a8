package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.ui.ChatActivity;

/**
 * Stand-in for the customer-service chat SDK's entry point (the SDK is not served): it accepts the
 * user handed to it and opens the stand-in chat screen. No network.
 */
public class Unicorn {

    /**
     * The info is dropped here and true always comes back, while the SDK passes the user on to its
     * service.
     */
    public static boolean setUserInfo(YSFUserInfo info) {
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
