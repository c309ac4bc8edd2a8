/*
 * Sends a registration request as soon as it is constructed, with phone, password and SMS code
 * placed in the URL path.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.net.Uri;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;

public class RegistreHttpTask {

    public RegistreHttpTask(String phone, String password, String sms, EngineCallBack callback) {
        // Uri.encode escapes each value, so characters such as / or spaces cannot split the path
        // segments.
        String url = "http://203.0.113.10/public/index.php/index/index/reg/" + String.format("/phone/%s/password/%s/sms/%s", Uri.encode(phone), Uri.encode(password), Uri.encode(sms));
        HttpUtils.with(MyApp.getContext())
                .url(url)
                .execute(callback);
    }
}
