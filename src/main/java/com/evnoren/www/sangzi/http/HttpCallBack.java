/*
 * Callback that unwraps the reply's data field and parses it into T, using the type that
 * HttpUtils.analysisClazzInfo finds on the concrete subclass. Code 1 calls onSuccess and then
 * onTurnStringSuccess. Any other code calls onError(String) and shows the message as a toast. The
 * class does not implement the engine's onError(Exception), so subclasses must supply it.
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

public abstract class HttpCallBack<T> implements EngineCallBack {
    @Override
    public void onPreExecute(Context context, Map<String, Object> params) {
        onPreExecute();
    }

    public void onPreExecute() {

    }

    /**
     * A hook for server-side failures, kept apart from the engine's exception error, and empty by
     * default.
     */
    public void onError(String message) {

    }


    @Override
    public void onSuccess(String result) {
        // These defaults apply if parsing fails early. The code stays 0, so the reply is treated
        // as a failure with an empty message.
        String message = "";
        int code = 0;
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply without a message gives an empty one.
            message = jsonObject.optString("message");
            code = jsonObject.getInt("code");
            // If "data" is missing, this throws after the code is already read. For example,
            // {"code":1} keeps code 1 and the whole body, which is then parsed into T.
            result = jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == 1) {
            T objResult = gson.fromJson(result, HttpUtils.analysisClazzInfo(this));
            onSuccess(objResult);
            // Runs after onSuccess and receives both the parsed object and the raw data string it
            // came from.
            onTurnStringSuccess(objResult, result);
        } else {
            onError(message);
            // The toast is shown even when a subclass overrides onError, and it can be empty when
            // the reply had no message.
            EasyToast.toast(message);
        }
    }

    public abstract void onSuccess(T result);

    public void onTurnStringSuccess(T result, String souse) {

    }

}
