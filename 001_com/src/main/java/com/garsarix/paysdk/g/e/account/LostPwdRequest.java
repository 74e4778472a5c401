/*
 * Builds the "lost_password" call body from a SessionParam. Session id, user and token supply
 * "phone_or_email", "password" and "validation_code". The values go into the inherited paramJson,
 * which is then serialised. A JSONException is logged and produces an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.SessionParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class LostPwdRequest extends ApiRequest {

    public LostPwdRequest(@NonNull SessionParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "LostPWDRequest";
    }

    @Override
    protected String getRequestBody() {

        String jsonResult = "";

        try {
            // All three keys are sent on every call; a null getter result drops that key because
            // org.json's put removes a mapping when given null.
            paramJson.put("phone_or_email", ((SessionParam) params).getSessionId());
            paramJson.put("password", ((SessionParam) params).getSessionUser());
            paramJson.put("validation_code", ((SessionParam) params).getSessionToken());

            jsonResult = paramJson.toString();
            // Test mode logs only the method label, keeping the new password and validation code
            // out of the log.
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
        return "lost_password";
    }

    @Override
    protected String getRequestTag() {
        return "lost_password";
    }

    @Override
    protected String getRequestName() {
        return "Lost Password";
    }
}
