/*
 * Sends the "get_third_fast_login_auth_info" call, whose only added field is the third-party auth
 * type taken from the StatusParam's status code. The body is built in the inherited paramJson,
 * logged in full in test mode, and returned as text; a JSONException yields an empty string
 * instead.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.StatusParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class Fast3rdAuthInfoRequest extends ApiRequest {

    public Fast3rdAuthInfoRequest(@NonNull StatusParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "Obtain3rdFastAuthRequest";
    }

    @Override
    protected String getRequestBody() {

        String jsonResult = "";

        try {
            // Written unconditionally; this is the only key this request adds to paramJson.
            paramJson.put("third_auth_type", ((StatusParam) params).getStatusCode());

            jsonResult = paramJson.toString();
            // Unlike the login-style requests here, test mode logs the whole JSON text, not just
            // the method label.
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug(getTag(), "getParamsJson()\n" + jsonResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getParamsJson()", e);
        }

        return jsonResult;
    }

    @Override
    public String getMethod() {
        return "get_third_fast_login_auth_info";
    }

    @Override
    protected String getRequestTag() {
        return "get_third_fast_login_auth_info";
    }

    @Override
    protected String getRequestName() {
        return "Get 3rd fast login info";
    }
}
