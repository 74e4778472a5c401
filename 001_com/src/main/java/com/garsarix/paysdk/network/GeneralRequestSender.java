/*
 * Implements RequestSender by wrapping the URL and callback in a GeneralGetRequest and handing its
 * Volley request to VolleyManager.
 */
package com.garsarix.paysdk.network;

import android.content.Context;

import com.garsarix.paysdk.dispatch.RequestCallback;
import com.garsarix.paysdk.dispatch.RequestSender;
import com.garsarix.paysdk.net.request.VolleyManager;

/**
 * 简单的get网络请求
 */
public class GeneralRequestSender implements RequestSender {

    /**
     * 发送请求
     */
    @Override
    public void send(Context context, String url, RequestCallback callback) {

        GeneralGetRequest request = new GeneralGetRequest(url);
        request.setCallback(callback);
        // The context is used here only to obtain the VolleyManager.
        VolleyManager.getInstance(context).addRequest(request.toNetworkRequest());
    }


}
