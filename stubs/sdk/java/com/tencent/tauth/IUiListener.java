package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's (com.tencent.tauth) result listener, which is not served on a
 * public package registry: the callbacks a QQ share answers through.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
