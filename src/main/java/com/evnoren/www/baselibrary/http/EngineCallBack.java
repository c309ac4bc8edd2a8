/*
 * Receives one request's lifecycle: params can still be edited before sending, then the engine
 * reports either an error or the response body.
 */
package com.evnoren.www.baselibrary.http;

import android.content.Context;

import java.util.Map;

/**
 * 请求回调：onPreExecute 在调用线程，onError/onSuccess 在后台线程
 */
public interface EngineCallBack {
    //执行之前，可以再添加参数
    void onPreExecute(Context context, Map<String, Object> params);

    void onError(Exception e);

    //返回的整个body
    void onSuccess(String result);
}
