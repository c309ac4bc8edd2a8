/*
 * Gives HttpRequest<T> the relative path of the home-page list endpoint, the same path MainAction
 * requests directly.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.sangzi.http.HttpRequest;

/**
 * 主界面专有Http请求类
 */

public class MainInfoHttpTask<T> extends HttpRequest<T> {
    @Override
    public String getApi() {
        return "index/musiclist/indexlist";
    }
}
