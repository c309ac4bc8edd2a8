/*
 * Profile requests that carry the stored login token: one edits a user field, and two fetch the
 * user record, either for a caller's callback or straight into UserInfoManager.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.user.UserInfo;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

public class MessageAction {
    /**
     * Posts the token, type set to what, and one extra parameter whose name and value the caller
     * chooses; key "nick" with value "abc" adds nick=abc beside type.
     */
    public static void changeMessage(String what, String key, String value, EngineCallBack callback){
        HttpUtils
                .with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/edituser")
                .post()
                .addParam("token",SPHelp.getInstance().getString("token"))
                .addParam("type",what)
                .addParam(key,value)
                .execute(callback);
    }

    public static void getUserInfo(HttpCallBack<UserInfo> callbacl) {
        HttpUtils
                .with(MyApp.getContext())
                .post()
                .addParam("token",SPHelp.getInstance().getString("token"))
                .url("http://203.0.113.10/public/index.php/userinf")
                .execute(callbacl);
    }
    /**
     * Variant that stores the fetched record in UserInfoManager itself; it reads the token with
     * getValue rather than getString, and a failed request leaves the stored record as it was.
     */
    public static void getUserInfo() {
        HttpUtils
                .with(MyApp.getContext())
                .post()
                .addParam("token",SPHelp.getInstance().getValue("token"))
                .url("http://203.0.113.10/public/index.php/userinf")
                .execute(new HttpCallBack<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        UserInfoManager.getInstance().setUserInfo(result);
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                });
    }
}
