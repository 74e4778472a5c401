/*
 * Receives a request's text result, or an error code and message.
 */
package com.garsarix.paysdk.dispatch;

/**
 * 网络请求返回文本结果的callback
 */
public interface TextCallback {
    void onSuccess(String msg);

    void onFailure(int code, String msg);
}
