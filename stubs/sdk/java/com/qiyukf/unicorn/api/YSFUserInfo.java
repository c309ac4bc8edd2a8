package com.qiyukf.unicorn.api;

/**
 * Stand-in for the customer-service chat SDK's user description (id, token, JSON data).
 */
public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
