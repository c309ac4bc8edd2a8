/*
 * Read-only user profile. vip is an int flag and sex a string code, which MyMessage reads as "2"
 * for female and any other value as male.
 */
package com.evnoren.www.sangzi.bean.user;

import com.google.gson.Gson;

/**
 * 用户信息（userinf 的 data），toString 为 JSON，UserInfoManager 存起来再解析
 */
public class UserInfo {
    private String name;
    private String img;
    private int vip;
    private String sex;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getVip() {
        return vip;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public String toString() {
        // Serializes all four fields, so the text can be parsed back into an equivalent UserInfo.
        return new Gson().toJson(this);
    }
}
