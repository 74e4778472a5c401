/*
 * GET request that holds a URL and an optional RequestCallback, builds the ByteArrayRequest that
 * Volley runs, and turns the outcome into callback calls. Success bytes come back through
 * SuccessListener into deliverResponse, and errors through ErrorListener into deliverError.
 * setCallback must be called before the request is sent, or results are dropped.
 */
package com.garsarix.paysdk.network;

import android.util.Log;

import com.android.volley.VolleyError;
import com.garsarix.paysdk.dispatch.RequestCallback;
import com.garsarix.paysdk.util.FeatureFlags;

/**
 * 通用get请求
 */
class GeneralGetRequest extends SimpleRequest {

    private String url;
    private RequestCallback callback;

    //默认的网络请求
    public GeneralGetRequest(String url) {
        this.url = url;
    }

    public void setCallback(RequestCallback callback){
        this.callback = callback;
    }

    //得到网络请求
    public ByteArrayRequest toNetworkRequest() {
        // Each call builds a new Volley request bound to this object's listeners, using method 0
        // from SimpleRequest.
        return new ByteArrayRequest(getMethod(), url, successListener, errorListener);
    }

    /**
     * 请求成功后，把响应数据交给用户
     */
    protected void deliverSuccess(byte[] data) {
        if (FeatureFlags.isTestMode()) Log.i("GeneralGetRequest", "responseSuccess()");
        if (callback != null)
            callback.onSuccess(data);
    }

    /**
     * 请求失败时，得到失败信息
     */
    @Override
    protected void deliverError(VolleyError error) {
        if (FeatureFlags.isTestMode()) {
            error.printStackTrace();
            if (error.networkResponse != null) {
                Log.i("GeneralGetRequest", "error-code=\n" + error.networkResponse.statusCode);
                Log.i("GeneralGetRequest", "error-data=\n" + new String(error.networkResponse.data));
            } else {
                Log.i("GeneralGetRequest", "error.networkResponse = null");
            }
            Log.i("GeneralGetRequest", "error-message=\n" + error.getMessage());
        }
        if (callback != null) {
            // An error with no HTTP response leaves the code at -1; a 404 reply passes 404.
            int code = -1;
            if (error.networkResponse != null) {
                code = error.networkResponse.statusCode;
            }
            // getMessage may be null when the Volley error carries no message.
            callback.onFailure(code, error.getMessage());
        }

    }

    @Override
    protected void deliverResponse(Object response) {
        deliverSuccess((byte[]) response);
    }

}
