/*
 * Builds the "modify_password" call body from a ShippingParam. Five getters feed the old and new
 * passwords, account, validation code and token: recipient phone, province, recipient name, postal
 * code and detail address, in that order. The inherited paramJson is filled and serialised, and a
 * JSONException is logged and yields an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.ShippingParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class ModifyPwdRequest extends ApiRequest {

    public ModifyPwdRequest(@NonNull ShippingParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "ModifyPWDRequest";
    }

    @Override
    protected String getRequestBody() {
        String jsonResult = "";

        try {
            // Every key is put unconditionally; a null getter result removes that key under
            // org.json's put rules, so a missing validation code is omitted rather than sent as
            // null.
            paramJson.put("old_password", ((ShippingParam) params).getRecipientPhone());
            paramJson.put("new_password", ((ShippingParam) params).getProvince());
            paramJson.put("account", ((ShippingParam) params).getRecipientName());
            paramJson.put("validation_code", ((ShippingParam) params).getPostalCode());
            paramJson.put("token", ((ShippingParam) params).getDetailAddress());

            jsonResult = paramJson.toString();
            // Test mode logs only the method label, so neither password reaches the debug log.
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
        return "modify_password";
    }

    @Override
    protected String getRequestTag() {
        return "modify_password";
    }

    @Override
    protected String getRequestName() {
        return "modigy password";
    }
}
