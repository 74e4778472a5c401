/*
 * Base for the SDK's signed form requests. The constructor builds the shared parameter JSON from
 * RequestInfo once, and getSign signs that JSON's text with CodecUtils.md5Sign. Replies reach
 * handleRawResponse after RequestListenerAdapter decodes them, then pass the optional FilterChain
 * before the TextCallback sees them. Volley errors become onFailure calls carrying either an HTTP
 * status or -1. Subclasses supply getTag and the remaining request details.
 */
package com.garsarix.paysdk.net.request;

import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.VolleyError;
import com.garsarix.paysdk.crypto.CodecUtils;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.HmLogger;

import org.json.JSONException;

public abstract class BaseParamRequest extends StringRequestBuilder {

    protected RequestInfo requestInfo;
    // The same param under the names some subclasses read.
    protected RequestInfo params, param;

    /**
     * Optional. When it is null, replies and errors are only logged.
     */
    protected TextCallback responseCallback;

    /**
     * Optional. When it is null, every reply is passed on to the callback.
     */
    protected FilterChain filterChain;

    public void setResponseCallback(TextCallback callback) {
        responseCallback = callback;
    }

    public void setFilterChain(FilterChain filterChain) {
        this.filterChain = filterChain;
    }

    public BaseParamRequest(@NonNull RequestInfo params) {
        super();
        // The check runs before any field is assigned or buildParams is called. The @NonNull
        // annotation alone does not enforce this at runtime.
        if (params == null) {
            throw new IllegalArgumentException("The params is NULL");
        }
        requestInfo = this.params = this.param = params;

        // On JSONException paramJson stays null; the request is still built and getSign returns
        // an empty sign.
        try {
            // buildParams stores its result in paramJson as well, so the assignment repeats that
            // value.
            paramJson = buildParams(requestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "create paramJson", e);
        }
    }

    protected abstract String getTag();

    @Override
    public String getSign() {
        String sign = "";
        // Any exception from toString or md5Sign is logged and leaves the empty string as the
        // sign.
        try {
            String md5Str = paramJson.toString();
            sign = CodecUtils.md5Sign(md5Str);

        } catch (Exception e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getSign()", e);
        }
        return sign;
    }

    protected void handleResponse(String responseStr) {
        HmLogger.info("responseSuccess()");
        String json = responseStr;
        HmLogger.info("response-json::" + json);
        HmLogger.info("mFilterChain::" + filterChain);

        // One matching filter is enough to stop the reply, and the callback is then not called for
        // it.
        if (filterChain != null && filterChain.isFiltered(json)) {//过滤器返回true 不处理，返回false,则处理。
            if (FeatureFlags.isTestMode()) {
                Log.i(getTag(), "filter::json" + json);
            }
            return;
        }

        if (responseCallback != null) {
            responseCallback.onSuccess(json);
        }
    }

    @Override
    protected void handleError(VolleyError error) {
        if (FeatureFlags.isTestMode()) {
            error.printStackTrace();
            if (error.networkResponse != null) {
                Log.i(getTag(), "error-code=\n" + error.networkResponse.statusCode);
                Log.i(getTag(), "error-data=\n" + new String(error.networkResponse.data));
            } else {
                Log.i(getTag(), "error.networkResponse = null");
            }
            Log.i(getTag(), "error-message=\n" + error.getMessage());
        }

        if (responseCallback != null) {
            // A decoding failure reaches here as a VolleyError built from an exception, which has
            // no networkResponse. In that case errorCode stays -1 and the fixed message is used.
            // Otherwise the HTTP status is sent with the error's own message, for example 500 with
            // whatever getMessage returns.
            int errorCode = -1;
            String errorMessage = "\u7F51\u7EDC\u8BBF\u95EE\u4E0D\u6210\u529F\uFF0C\u8BF7\u91CD\u8BD5\uFF01";// 网络访问不成功，请重试！

            if (error.networkResponse != null) {
                errorCode = error.networkResponse.statusCode;
            }

            if (errorCode == -1) {
                responseCallback.onFailure(errorCode, errorMessage);
            } else {
                responseCallback.onFailure(errorCode, error.getMessage());
            }
        }
    }

    @Override
    protected void handleRawResponse(Object response) {
        // RequestListenerAdapter passes the decoded reply as a String, so this cast holds for its
        // calls.
        String responseStr = (String) response;
        handleResponse(responseStr);
    }
}
