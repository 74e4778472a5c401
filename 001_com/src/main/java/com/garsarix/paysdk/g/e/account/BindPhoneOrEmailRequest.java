/*
 * Builds the JSON body for the bind call from a QueryParam. getMerchantId fills phone_or_email,
 * getAppId fills account, getSignKey fills validation_code and getCharset fills token. The body is
 * written into the inherited paramJson and serialized; in test mode a reparsed copy with the token
 * masked goes to Log.i.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.apiparams.QueryParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneOrEmailRequest extends ApiRequest {

    public BindPhoneOrEmailRequest(@NonNull QueryParam param) {
        super(param);
    }

    @Override
    protected String getTag() {
        // The log calls in getRequestBody use the literal "BindPhoneOrEmailRequest" rather than
        // this value.
        return "MobileRegisterRequest";
    }

    @Override
    protected String getRequestBody() {
        // Stays empty only when a put fails. If the masking copy fails instead, the
        // already-serialized body is returned. A null getter value makes org.json drop that key
        // rather than write null.
        String body = "";
        try {
            paramJson.put("phone_or_email", ((QueryParam)param).getMerchantId());
            paramJson.put("account", ((QueryParam)param).getAppId());
            paramJson.put("validation_code", ((QueryParam)param).getSignKey());
            paramJson.put("token", ((QueryParam)param).getCharset());
            body = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                // the token is masked so that it does not reach the log
                JSONObject logged = new JSONObject(body);
                logged.put("token", "***");
                Log.i("BindPhoneOrEmailRequest", "getParamsJson()\n" + logged);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("BindPhoneOrEmailRequest", "getParamsJson()", e);
        }
        return body;
    }

    @Override
    public String getMethod() {
        return "bind"; // 填写接口名
    }

    @Override
    protected String getRequestTag() {
        return "bind";
    }

    @Override
    protected String getRequestName() {
        return "Bind Phone Or Email";    // 填写接口描述
    }

}
