/*
 * Builds the "user_certified" call body from an InvoiceParam, with fields that depend on the
 * invoice type. The type is sent as "certified_type" and decides which extra fields follow. Type 1
 * adds only "code". Type 0 adds "real_name" and "id_card_no". Any other value sends just the
 * account and type. A JSONException is logged and yields an empty string.
 */
package com.garsarix.paysdk.g.e.account;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.apiparams.InvoiceParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * "account", "certified_type", "real_name", "id_card_no", "code"
 */

final class RealNameAuthRequest extends ApiRequest {

    public RealNameAuthRequest(@NonNull InvoiceParam params) {
        super(params);
    }

    @Override
    protected String getTag() {
        return "RealNameAuthRequest";
    }

    @Override
    protected String getRequestBody() {
        String jsonResult = "";

        try {
            // The invoice title is sent as the account and the type as "certified_type" on every
            // call, whatever the type's value.
            paramJson.put("account", ((InvoiceParam) params).getInvoiceTitle());
            paramJson.put("certified_type", ((InvoiceParam) params).getInvoiceType());
            // For example, a type of 1 with tax number "X" gives
            // {"account":…,"certified_type":1,"code":"X"} with no name or id fields.
            if (((InvoiceParam) params).getInvoiceType() == 1) {
                paramJson.put("code", ((InvoiceParam) params).getTaxNumber());
            }

            // Checked separately rather than with else, so a type such as 2 matches neither branch
            // and sends no verification fields at all.
            if (((InvoiceParam) params).getInvoiceType() == 0) {
                paramJson.put("real_name", ((InvoiceParam) params).getInvoiceEmail());
                paramJson.put("id_card_no", ((InvoiceParam) params).getInvoiceContent());
            }
            jsonResult = paramJson.toString();
            // Logs only the method label through android.util.Log; the name and id number in the
            // body are not printed.
            if (FeatureFlags.isTestMode()) {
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
        return "user_certified";
    }

    @Override
    protected String getRequestTag() {
        return "user_certified";
    }

    @Override
    protected String getRequestName() {
        return "RealNameAuthRequest";
    }
}
