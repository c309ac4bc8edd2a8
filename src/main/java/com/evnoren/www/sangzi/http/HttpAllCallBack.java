/*
 * Callback that checks the reply's code. When the code is 1, it parses the whole response body
 * into T, not just its data field. The target type comes from HttpUtils.analysisClazzInfo applied
 * to the concrete subclass. Any other code shows the server's message as a toast. JSON errors go
 * to onError, which does nothing here unless a subclass overrides it.
 */
package com.evnoren.www.sangzi.http;

import android.content.Context;

import com.google.gson.Gson;
import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.util.EasyToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不转data数据
 */

public abstract class HttpAllCallBack<T> implements EngineCallBack {

    /**
     * Both engine hooks are left empty, so nothing happens before a request or on a transport
     * error by default.
     */
    @Override
    public void onPreExecute(Context context, Map<String, Object> params) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("code") == 1) {
                Gson gson = new Gson();
                // The full body is parsed, so T has to model the outer reply, including fields
                // such as code and message.
                T data = gson.fromJson(result, HttpUtils.analysisClazzInfo(this));
                onSuccess(data);
            } else {
                // Malformed JSON or a missing message field goes to onError.
                EasyToast.toast(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            onError(e);
        }
    }


    public abstract void onSuccess(T result);
}
