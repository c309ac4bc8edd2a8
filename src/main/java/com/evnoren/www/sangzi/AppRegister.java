/*
 * Registers the app with the WeChat open SDK under Constants.APP_ID each time this receiver gets a
 * broadcast.
 */
package com.evnoren.www.sangzi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The API is created with a null app id; the id is supplied by registerApp on the next
        // line.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
//将该app注册到微信
        msgApi.registerApp(Constants.APP_ID);
    }

}
