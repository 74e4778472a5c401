/*
 * Builds the "init" call body from a CounterParam, whose count is sent as the "is_test" value. The
 * inherited paramJson is filled and then serialised. In test mode the full body is logged, and a
 * JSONException is logged and replaced by an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;

import com.garsarix.paysdk.g.b.apiparams.CounterParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

class InitRequest extends ApiRequest {

    public InitRequest(@NonNull CounterParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "InitRequest";
    }

    @Override
    protected String getRequestBody() {

        String jsonResult = "";

        try {
            // The count is written without a range check, so whatever integer the caller set is
            // sent as "is_test".
            paramJson.put("is_test", ((CounterParam) params).getCount());

            jsonResult = paramJson.toString();
            // Test mode logs the complete body text, unlike the credential requests, which log
            // only the method label.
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
        return "init";
    }

    @Override
    protected String getRequestTag() {
        return "init";
    }

    @Override
    protected String getRequestName() {
        return "Initial Request";
    }
}
