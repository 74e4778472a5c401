/*
 * Turns a request into a Volley StringRequest. It URL-encodes the subclass body into
 * encryptedBody, wraps this object in a PostStringVolleyRequest with the shared listeners and tag,
 * and sets a 20-second timeout with no retries.
 */
package com.garsarix.paysdk.net.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

abstract class StringRequestBuilder extends FormPostRequest {

    /**
     * Read by PostStringVolleyRequest.getBody. It stays empty when encoding throws.
     */
    String encryptedBody = "";

    protected abstract String getRequestBody();

    public StringRequest toVolleyRequest() {

        StringRequest postRequest = null;
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("PostStringRequest", getRequestName() + "请求:" + getRequestBody());
        }

        try {
            encryptedBody = CodecUtils.urlEncode(getRequestBody());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            postRequest = new PostStringVolleyRequest(this, getRequestType(), getUrl(), responseListener,
                    errorListener);

            // A null or empty tag leaves the request untagged, so cancelRequestsByTag cannot reach
            // it.
            if (getRequestTag() != null && !"".equals(getRequestTag())) {
                postRequest.setTag(getRequestTag());
            }
        } catch (Throwable e) {
            HMLogger.logDebugWithError("PostStringRequest", "request json error", e);
        }
        // 设置最大请求时间为20秒
        postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        return postRequest;
    }
}
