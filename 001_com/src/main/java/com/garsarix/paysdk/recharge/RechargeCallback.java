/*
 * Handles the response to the recharge order request for RechargeManager: return_code 1000 posts
 * message 909, parses result into the manager's rechargeOrder and hands it to payHandler, while
 * anything else goes to notifyError.
 */
package com.garsarix.paysdk.recharge;

import android.util.Log;

import com.garsarix.paysdk.databean.RechargeOrder;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值结果回调类，metadta 类型 {@link RechargeOrder}
 */
class RechargeCallback implements TextCallback {

    final RechargeManager manager;

    RechargeCallback(RechargeManager manager1) {
        manager = manager1;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Stays 0 when return_code is absent, so such a response falls into the error branch
            // with code 0.
            int returnCode = 0;
            if (json.has("return_code")) {
                returnCode = json.getInt("return_code");
            }

            if (returnCode == 1000) {
                String encodeString = json.getString("result");
                manager.handler.sendEmptyMessage(909);
                // rechargeOrder is set before payRecharge is called, and later order verification
                // reads its order id.
                manager.rechargeOrder = RechargeOrder.fromJsonString(encodeString);
                manager.payHandler.payRecharge(manager.rechargeOrder);
            } else {
                manager.notifyError(returnCode, json.getString("error_message"));
                Log.e("RechargeManager", json.getString("error_message"));
            }
        } catch (JSONException e) {
            // Also reached when a failed response lacks error_message, which turns its code into
            // 1006.
            manager.notifyError(1006, e.getMessage());
            HMLogger.logDebug("RechargeManager", e.getMessage());
        }
    }

    @Override
    public void onFailure(int returnCode, String msg) {
        manager.notifyError(returnCode, msg);
        HMLogger.logDebug("RechargeManager", msg);
    }
}
