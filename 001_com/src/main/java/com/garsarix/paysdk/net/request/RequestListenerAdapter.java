package com.garsarix.paysdk.net.request;

import com.android.volley.Response;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.util.HMLogger;

class RequestListenerAdapter implements Response.Listener {
    final BaseRequest request;

    RequestListenerAdapter(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        // Any failure decrypting or handling is logged and dropped; neither the success nor the
        // error callback runs.
        try {
            String decrypted = CodecUtils.decryptAesBase64ToString((String) response);
            request.handleRawResponse(decrypted);
        } catch (Exception e) {
            HMLogger.logDebugWithError("BaseVolleyRequest", "ew Response.Listener()", e);
        }

    }
}
