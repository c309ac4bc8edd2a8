/*
 * Builds a request path that carries a phone number, such as index/index/index/phone/ followed by
 * the number.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.sangzi.http.HttpRequest;

public class AuthCodeHttpTask extends HttpRequest {
    private String api;

    public AuthCodeHttpTask(String  phone) {

        api ="phone/"+ phone;
    }

    @Override
    public String getApi() {
        return "index/index/index/"+api;
    }
}
