/*
 * Builds the "login" call body from a ContactParam: the contact name, phone and email getters
 * supply "account", "password" and "token". Each value is put into the inherited paramJson and the
 * result is serialised. A JSONException is logged and yields an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.ContactParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class LoginRequest extends ApiRequest {

    public LoginRequest(@NonNull ContactParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "LogingRequest";
    }

    @Override
    protected String getRequestBody() {

        String jsonResult = "";

        try {
            // All three keys are put unconditionally; a null getter result removes that key under
            // org.json's put rules rather than sending null.
            paramJson.put("account", ((ContactParam) params).getContactName());
            paramJson.put("password", ((ContactParam) params).getContactPhone());
            paramJson.put("token", ((ContactParam) params).getContactEmail());

            jsonResult = paramJson.toString();
            // Only the method label is logged; the body, which holds the password, is not written
            // out.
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
        return "login";
    }

    @Override
    protected String getRequestTag() {
        return "login";
    }

    @Override
    protected String getRequestName() {
        return "Login Request";
    }
}
