package com.sina.weibo.sdk.api;

/**
 * Stand-in for the old Weibo SDK's text part of a share (com.sina.weibo.sdk.api.TextObject), which
 * is not served on a public package registry.
 */
public class TextObject {
    public String text;
}
