/*
 * Keeps a token in memory and persists each write through SPHelp under key "token"; reads fall
 * back to that stored copy.
 */
package com.evnoren.www.sangzi.bean.login;

import com.evnoren.www.sangzi.util.sp.SPHelp;

public class Token {

    private String token = null;

    public Token() {
    }

    public Token(String token) {
        this.token = token;
        SPHelp.getInstance().put("token", token);
    }

    public String getToken() {
        // A null or empty field triggers the stored lookup, and the result is cached afterwards.
        if (token == null || token.equals("")) {
            token = SPHelp.getInstance().getValue("token");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SPHelp.getInstance().put("token", token);
    }
}
