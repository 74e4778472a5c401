/*
 * Builds the "logout" call body from a LoginParam. The username getter supplies "account" and the
 * password getter supplies "token". The inherited paramJson is filled and serialised, and a
 * JSONException is logged and produces an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.LoginParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class LogoutRequest extends ApiRequest {

    public LogoutRequest(@NonNull LoginParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "LogoutRequest";
    }

    @Override
    protected String getRequestBody() {
        String jsonResult = "";

        try {
            // Both keys are put unconditionally; passing a null value to org.json's put removes
            // the key instead of storing null.
            paramJson.put("account", ((LoginParam) params).getUsername());
            paramJson.put("token", ((LoginParam) params).getPassword());

            jsonResult = paramJson.toString();
            // In test mode only the method label is logged, so the token does not appear in the
            // debug output.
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
        return "logout";
    }

    @Override
    protected String getRequestTag() {
        return "logout";
    }

    @Override
    protected String getRequestName() {
        return "Logout Request";
    }
}
