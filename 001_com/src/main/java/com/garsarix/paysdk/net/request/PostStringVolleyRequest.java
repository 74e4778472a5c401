package com.garsarix.paysdk.net.request;

import com.garsarix.a.aa;
import com.garsarix.a.ab;
import com.garsarix.a.b.x;
import com.garsarix.a.r;
import com.garsarix.a.z;
import com.garsarix.paysdk.util.HMLogger;

import java.io.UnsupportedEncodingException;

class PostStringVolleyRequest extends x {
    final StringRequestBuilder stringRequest;

    PostStringVolleyRequest(StringRequestBuilder stringRequest, int requestType, String requestUrl,
                            ab listener, aa errorListener) {
        super(requestType, requestUrl, listener, errorListener);
        this.stringRequest = stringRequest;
    }

    @Override
    public byte[] a() {
        // The body is assembled when the queue asks for it, from encryptedBody as set by
        // toVolleyRequest.
        return stringRequest.buildRequestBody(stringRequest.encryptedBody);
    }

    @Override
    protected z a(com.garsarix.a.p response) {
        try {
            // Decoded as UTF-8 whatever the response headers say.
            String parsed = new String(response.b, "UTF-8");
            return z.a(parsed, com.garsarix.a.b.h.a(response));
        } catch (UnsupportedEncodingException e) {
            HMLogger.logDebugWithError("PostStringRequest", "ParseError", e);
            return z.a(new r(e));
        } catch (Exception e) {
            HMLogger.logDebugWithError("PostStringRequest", "ParseError", e);
            return z.a(new r(e));
        }
    }
}
