package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's (com.tencent.tauth) error object, which is not served on a public
 * package registry: the code, message and detail handed to {@link IUiListener#onError}.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
