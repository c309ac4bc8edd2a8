/*
 * Static helpers for the login screens: requesting a verification code, registering, asking for a
 * password reset by phone, and checking the stored token.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.login.Auth;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

public class LoginAciton {
    public static void getAuth(String phone, HttpCallBack<Auth> httpCallBack) {
        new AuthCodeHttpTask(phone).execute(httpCallBack);
    }

    public static void regAction(String phone,String pwd,String auth,EngineCallBack callBack) {
        new RegistreHttpTask(phone,pwd,auth,callBack);
    }
    public static void forgetPwdAction(String phone,EngineCallBack callBack){
        // The phone is added as a path segment, so phone 123 gives index/index/resetsms/phone/123
        // after the base path.
        String reset = "index/index/resetsms/";
        String format = String.format("phone/%s", phone);
        String url = "http://203.0.113.10/public/index.php/"+reset+format;
        HttpUtils.with(MyApp.getContext())
                .url(url)
                .execute(callBack);
    }
    /**
     * Any stored token that is not null counts as logged in; nothing here checks whether the
     * server still accepts it.
     */
    public static boolean isLogin(){
        if (SPHelp.getInstance().getString("token")==null){
            return false;
        }else {
            return true;
        }
    }
}
