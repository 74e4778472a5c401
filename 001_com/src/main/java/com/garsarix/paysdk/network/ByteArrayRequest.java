/*
 * Volley request that keeps the response body as raw bytes and hands it to one listener.
 */
package com.garsarix.paysdk.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 返回byte的回调
 */
class ByteArrayRequest extends Request {

    private Response.Listener listener;

    public ByteArrayRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * 解析原始响应
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // No decoding: the body bytes become the result, with a cache entry parsed from the
        // response headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * 成功解析数据后反馈给用户
     */
    protected void deliverBytes(byte[] response) {
        if (listener != null)
            listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse supplies response.data as the result Volley
        // passes in here.
        deliverBytes((byte[]) response);
    }
}
