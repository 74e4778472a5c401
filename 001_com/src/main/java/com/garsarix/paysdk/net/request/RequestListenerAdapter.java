package com.garsarix.paysdk.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.util.HMLogger;

class RequestListenerAdapter implements Response.Listener {
    final BaseRequest request;

    RequestListenerAdapter(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        // A reply that can't be decrypted reaches the error callback. A failure while handling
        // the decrypted reply is only logged.
        String decrypted = null;
        try {
            decrypted = CodecUtils.decryptAesBase64ToString((String) response);
            request.handleRawResponse(decrypted);
        } catch (Exception e) {
            HMLogger.logDebugWithError("BaseVolleyRequest", "ew Response.Listener()", e);
            if (decrypted == null) {
                request.handleError(new VolleyError(e));
            }
        }

    }
}
