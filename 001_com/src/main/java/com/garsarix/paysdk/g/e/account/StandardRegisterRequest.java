/*
 * Builds the JSON body for the register call from a PhoneParam, putting its country code under
 * login_name and its phone number under password, for the shared endpoint of ApiRequest.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.apiparams.PhoneParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class StandardRegisterRequest extends ApiRequest {
    /**
     * Only a PhoneParam is accepted, which keeps the casts in getRequestBody valid.
     */
    public StandardRegisterRequest(@NonNull PhoneParam phoneParam) {
        super(phoneParam);
    }

    @Override
    protected String getRequestBody() {
        String paramString = "";
        try {
            paramJson.put("login_name", ((PhoneParam) requestInfo).getCountryCode());
            paramJson.put("password", ((PhoneParam) requestInfo).getPhoneNumber());
            paramString = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                // the body carries the password, so it is not logged
                Log.i(getTag(), "getParamsJson()");
            }
        } catch (JSONException e) {
            // paramString is assigned only after both puts succeed, so on an exception it is still
            // empty, the logged text is just "getParamsJson()" and an empty body is returned.
            e.printStackTrace();
            HMLogger.logDebugWithError(getTag(), "getParamsJson()" + paramString, e);
        }
        return paramString;
    }

    @Override
    public String getMethod() {
        return "register";
    }

    @Override
    protected String getRequestTag() {
        return "register";
    }

    @Override
    protected String getRequestName() {
        return "user register";
    }

    @Override
    protected String getTag() {
        return "StandardRegisterRequest";
    }
}
