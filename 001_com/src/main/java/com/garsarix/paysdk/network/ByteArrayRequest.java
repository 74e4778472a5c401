package com.garsarix.paysdk.network;

import com.garsarix.netlib.helper.HeaderParser;
import com.garsarix.netlib.HttpRequest;
import com.garsarix.netlib.NetworkResponse;
import com.garsarix.netlib.ParsedResponse;
import com.garsarix.netlib.PayCallback;
import com.garsarix.netlib.PayCallbackAdapter;

/**
 * 返回byte的回调
 */
class ByteArrayRequest extends HttpRequest {

    private PayCallbackAdapter listener;

    public ByteArrayRequest(int method, String url, PayCallbackAdapter listener, PayCallback errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * 解析原始响应
     */
    @Override
    protected ParsedResponse parseNetworkResponse(NetworkResponse response) {
        // The body bytes pass through unparsed, so deliverResponse can rely on receiving a byte
        // array.
        return ParsedResponse.success(response.data, HeaderParser.parseCacheHeaders(response));
    }

    /**
     * 成功解析数据后反馈给用户
     */
    protected void deliverBytes(byte[] response) {
        // Without a listener, a successful response is silently dropped. Failures still go to the
        // error listener handed to the superclass.
        if (listener != null)
            listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverBytes((byte[]) response);
    }
}
