/*
 * Collects the URL, method and params for a single request and passes them to one static engine
 * shared by every instance, which does the sending. execute() first lets the callback edit the
 * params, then uses the last get() or post() call to pick the method.
 */
package com.evnoren.www.baselibrary.http;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 链式请求：HttpUtils.with(context).url(..).post().addParam(..).execute(callBack)，默认get
 */
public class HttpUtils {
    private static IHttpEngine mHttpEngine = new HttpUrlEngine();

    private final Context mContext;
    private String mUrl;
    private boolean mPost;
    /**
     * Insertion-ordered, so params are encoded in the order they were added. Re-adding a key
     * replaces its value but keeps its position.
     */
    private final Map<String, Object> mParams = new LinkedHashMap<>();

    private HttpUtils(Context context) {
        mContext = context;
    }

    public static HttpUtils with(Context context) {
        return new HttpUtils(context);
    }

    public HttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    public HttpUtils get() {
        mPost = false;
        return this;
    }

    public HttpUtils post() {
        mPost = true;
        return this;
    }

    public HttpUtils addParam(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public void execute(EngineCallBack callBack) {
        callBack.onPreExecute(mContext, mParams);
        if (mPost) {
            mHttpEngine.post(mContext, mUrl, mParams, callBack);
        } else {
            mHttpEngine.get(mContext, mUrl, mParams, callBack);
        }
    }

    /**
     * 回调类（如 new HttpCallBack<T>(){}）的泛型参数，给Gson解析用
     */
    public static Type analysisClazzInfo(Object object) {
        Class<?> clazz = object.getClass();
        // Walks up from the object's class to the first generic superclass and returns its first
        // type argument. For example, a class extending Base<List<User>> yields List<User>.
        // Returns Object.class if no superclass is generic.
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}
