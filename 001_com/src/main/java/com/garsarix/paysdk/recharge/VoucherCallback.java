/*
 * Reads a voucher lookup reply into payManager.voucherId and payManager.amount. It then continues
 * with payManager.startConsumeFlow for the same activity and order in every case: when the lookup
 * succeeds, returns another code, fails to parse or fails outright.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class VoucherCallback implements TextCallback {
    final PayManager payManager;
    final Activity activity;
    final CPOrderInfo orderInfo;

    VoucherCallback(PayManager payManager, Activity activity, CPOrderInfo info) {
        this.payManager = payManager;
        this.activity = activity;
        this.orderInfo = info;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Without a return_code key the result stays 0, and the reply is logged instead of
            // read.
            int result = 0;
            if (json.has("return_code")) {
                result = json.getInt("return_code");
            }
            if (result == 1000) {
                // result is read as text and parsed again; optInt and optDouble give 0 and NaN
                // when a field is absent.
                String jsonString = json.getString("result");
                JSONObject voucher = new JSONObject(jsonString);
                payManager.voucherId = voucher.optInt("voucher_id");
                payManager.amount = voucher.optDouble("amount");
            } else {
                HMLogger.logDebug("PayManager", json.getString("error_message"));
            }
        } catch (JSONException e) {
            HMLogger.logDebug("PayManager", e.getMessage());
        } finally {
            // Runs even after a JSONException, so parse errors never stop the consume flow.
            payManager.startConsumeFlow(activity, orderInfo);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        HMLogger.logDebug("PayManager", message);
        payManager.startConsumeFlow(activity, orderInfo);
    }
}
