/*
 * Wraps two search requests, trending keywords and an album search by keyword, each sending no
 * token and handing its callback straight to HttpUtils.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.seach.SeachBean;
import com.evnoren.www.sangzi.bean.seach.SeachString;
import com.evnoren.www.sangzi.http.HttpAllCallBack;

public class Seach {

    /*
    * 热门搜索
    * */
    public static void seachForString(HttpAllCallBack<SeachString> callBack) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/keyword")
                .execute(callBack);
    }

    /*
    * 立即搜索
    * */
    public static void seachForAlbum(String keyword, HttpAllCallBack<SeachBean> callback) {
        // The keyword is the only parameter, and since post() is not called, the request uses
        // HttpUtils' default method.
        HttpUtils.with(MyApp.getContext())
                .addParam("keyword", keyword)
                .url("http://203.0.113.10/public/index.php/search")
                .execute(callback);
    }
}
