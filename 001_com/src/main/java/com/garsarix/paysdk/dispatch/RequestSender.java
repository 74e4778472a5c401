/*
 * Contract for sending a GET to a URL and reporting the bytes or a failure through
 * RequestCallback.
 */
package com.garsarix.paysdk.dispatch;

import android.content.Context;

/**
 * 通用get请求的发送接口
 */
public interface RequestSender {

    void send(Context context, String url, RequestCallback callback);
}
