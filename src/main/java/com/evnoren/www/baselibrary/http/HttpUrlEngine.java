/*
 * Sends requests over HttpURLConnection on a shared cached thread pool. get appends the encoded
 * params to the URL's query, and post sends them as a form body. Both hand off to request(), which
 * runs send() off the caller's thread and calls back on that worker thread. A non-null body is
 * what switches send() to POST.
 */
package com.evnoren.www.baselibrary.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 默认引擎：HttpURLConnection，get参数拼在url后，post为表单；在后台线程回调
 */
public class HttpUrlEngine implements IHttpEngine {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    public void get(Context context, String url, Map<String, Object> params, EngineCallBack callBack) {
        String query = encode(params);
        // Uses '&' when the URL already has a query. For example, url "a?x=1" with params {y=2}
        // becomes "a?x=1&y=2", and empty params leave the URL unchanged.
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        request(fullUrl, null, callBack);
    }

    @Override
    public void post(Context context, String url, Map<String, Object> params, EngineCallBack callBack) {
        request(url, encode(params), callBack);
    }

    private static void request(final String url, final String body, final EngineCallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Only IOException goes to onError, and any other exception from send propagates
                // on the worker thread. onSuccess is called after the try, so exceptions it throws
                // are not reported as errors.
                String result;
                try {
                    result = send(url, body);
                } catch (IOException e) {
                    callBack.onError(e);
                    return;
                }
                callBack.onSuccess(result);
            }
        });
    }

    private static String send(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // For error statuses HttpURLConnection throws an IOException here, so those responses
            // reach onError instead of onSuccess.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        try {
            // Entries are joined in the map's iteration order. A null value is encoded as the text
            // "null" by String.valueOf.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
