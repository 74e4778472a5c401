/*
 * Callback for RequestManager GETs: body bytes on success, status code and message on failure.
 */
package com.garsarix.paysdk.dispatch;

/**
 * 通用请求成功或失败的回调
 */
public interface RequestCallback {
    void onSuccess(byte[] bytes);

    void onFailure(int code, String message);
}
