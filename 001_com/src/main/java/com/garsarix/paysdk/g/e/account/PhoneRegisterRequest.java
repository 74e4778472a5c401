/*
 * Builds the "phone_register" call body from an AddressParam: street, city and zip code supply
 * "mobile", "password" and "code". The inherited paramJson is filled and serialised, and a
 * JSONException is logged and yields an empty string. The response and error hooks are overridden
 * but pass straight through to ApiRequest.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.VolleyError;
import com.garsarix.paysdk.g.b.apiparams.AddressParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class PhoneRegisterRequest extends ApiRequest {

    public PhoneRegisterRequest(@NonNull AddressParam params) {
        super(params);
    }

    @Override
    protected String getRequestBody() {
        String jsonResult = "";

        try {
            // All three keys are written unconditionally; org.json's put drops a key whose value
            // is null rather than storing null.
            paramJson.put("mobile", ((AddressParam) params).getStreet());
            paramJson.put("password", ((AddressParam) params).getCity());
            paramJson.put("code", ((AddressParam) params).getZipCode());

            jsonResult = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                // Uses android.util.Log directly instead of HMLogger, and logs only the method
                // label, so the password in the body is not printed.
                Log.i(getTag(), "getParamsJson()");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getParamsJson()", e);
        }

        return jsonResult;
    }

    @Override
    public String getMethod() {
        return "phone_register";
    }

    @Override
    protected String getRequestTag() {
        return "phone_register";
    }

    @Override
    protected String getRequestName() {
        return "user register";
    }

    @Override
    protected String getTag() {
        return "MobileRegisterRequest";
    }

    /**
     * Adds nothing of its own; registration replies get exactly the base class's response
     * handling.
     */
    @Override
    protected void handleResponse(String response) {
        super.handleResponse(response);
    }

    /**
     * Likewise defers entirely to the base class's Volley error handling.
     */
    @Override
    protected void handleError(VolleyError error) {
        super.handleError(error);

    }

}
