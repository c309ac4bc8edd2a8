/*
 * Declares the HTTP engine contract: GET and POST requests that each take a context, a URL, a
 * parameter map and an EngineCallBack for the outcome.
 */
package com.evnoren.www.baselibrary.http;

import android.content.Context;

import java.util.Map;

public interface IHttpEngine {
    //get请求
    void get(Context context, String url, Map<String, Object> params, EngineCallBack callBack);

    //post
    void post(Context context, String url, Map<String, Object> params, EngineCallBack callBack);

}
