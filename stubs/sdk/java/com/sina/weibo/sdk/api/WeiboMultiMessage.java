package com.sina.weibo.sdk.api;

/**
 * Stand-in for the old Weibo SDK's share message (com.sina.weibo.sdk.api.WeiboMultiMessage), which
 * is not served on a public package registry: text, image and web page parts.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
