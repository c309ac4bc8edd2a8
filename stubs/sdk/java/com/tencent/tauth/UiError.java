package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's (com.tencent.tauth) error object, which is not served on a public
 * package registry: the message handed to {@link IUiListener#onError}.
 */
public class UiError {
    public String errorMessage;

    /**
     * Only a message is kept here, while the SDK's UiError also carries errorCode and errorDetail.
     */
    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
