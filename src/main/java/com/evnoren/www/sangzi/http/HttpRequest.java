/*
 * Base for requests whose endpoint path comes from getApi. execute appends that path to a fixed
 * server base URL and runs it with the given callback. Each instance builds one HttpUtils with the
 * application context and reuses it.
 */
package com.evnoren.www.sangzi.http;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;

public abstract class HttpRequest<T> {
    private HttpUtils httpUtils;

    public HttpRequest() {
        httpUtils = HttpUtils.with(MyApp.getContext());
    }

    public abstract String getApi();

    public <T> void execute(HttpCallBack<T> httpCallBack) {
        httpUtils.url("http://203.0.113.10/public/index.php/" + getApi()).execute(httpCallBack);
    }
}
