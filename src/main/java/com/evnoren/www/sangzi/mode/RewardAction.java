/*
 * Posts a music id to the server to fetch its reward information and returns it as a RewardInfo
 * through the caller's callback.
 */
package com.evnoren.www.sangzi.mode;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.reward.RewardInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;

public class RewardAction {

    /**
     * The id goes out as the musicid form field, and no token is sent.
     */
    public static void getMessage(String musicID, HttpCallBack<RewardInfo> callBack) {
        HttpUtils.with(MyApp.getContext())
                .post()
                .url("http://203.0.113.1/public/index.php/getspareinf/")
                .addParam("musicid",musicID)
                .execute(callBack);
    }
}
