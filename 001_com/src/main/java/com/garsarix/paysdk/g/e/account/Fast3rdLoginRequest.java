/*
 * Builds the "third_fast_login" body from a ResultParam. The auth type is always sent, and three
 * optional values are added only when non-empty. The result message is embedded as a parsed JSON
 * object rather than as a string. Any JSONException, including a malformed result message, is
 * logged and produces an empty body string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garsarix.paysdk.g.b.apiparams.ResultParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class Fast3rdLoginRequest extends ApiRequest {

    public Fast3rdLoginRequest(@NonNull ResultParam params) {
        super(params);
    }

    //"third_auth_type", "auth_result", "target_id", "authcode"
    @Override
    protected String getTag() {
        return "Fast3rdLoginRequest";
    }

    @Override
    protected String getRequestBody() {

        String jsonResult = "";
        try {
            // The result code is sent as "third_auth_type" whether or not the optional fields
            // below are present.
            paramJson.put("third_auth_type", ((ResultParam) params).getResultCode());
            // TextUtils.isEmpty treats null and "" alike, so a missing optional value drops the
            // key instead of sending an empty string.
            if (!TextUtils.isEmpty(((ResultParam) params).getResultMsg())) {
                // The message must be JSON object text; if it fails to parse, the exception skips
                // every later put and getRequestBody returns "".
                JSONObject json = new JSONObject(((ResultParam) params).getResultMsg());
                paramJson.put("auth_result", json);
            }

            if (!TextUtils.isEmpty(((ResultParam) params).getResultData())) {
                paramJson.put("target_id", ((ResultParam) params).getResultData());
            }

            if (!TextUtils.isEmpty(((ResultParam) params).getResultExtra())) {
                paramJson.put("authcode", ((ResultParam) params).getResultExtra());
            }

            jsonResult = paramJson.toString();
            // Only the method label is logged, so the auth data in the body never reaches the
            // debug log.
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug(getTag(), "getParamsJson()");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getParamsJson()", e);
        }

        return jsonResult;
    }

    @Override
    public String getMethod() {
        return "third_fast_login";
    }

    @Override
    protected String getRequestTag() {
        return "third_fast_login";
    }

    @Override
    protected String getRequestName() {
        return "3rd Fast Login Request";
    }
}
