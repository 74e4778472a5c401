/*
 * Turns the raw reply of an order-status request into one call on the query listener, made through
 * handleQueryResult or notifyQueryFailed on PayInsideCaller. It checks return_code in order:
 * success with a result, the login error codes, 1003, then everything else. Any JSON error is
 * folded into onFailure, where -1 becomes 50001.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;

import com.garsarix.paysdk.cpapi.OnQueryOrderListener;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class QueryOrderCallback implements TextCallback {

    final PayInsideCaller owner;
    final OnQueryOrderListener listener;
    final String orderNo;
    final Activity activity;

    QueryOrderCallback(PayInsideCaller owner, OnQueryOrderListener listener, String orderNo, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.orderNo = orderNo;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject json = new JSONObject(body);
            int returnCode = json.getInt("return_code");
            if (returnCode == 1000 && json.has("result")) {
                owner.handleQueryResult(
                        json.getJSONObject("result"),
                        listener,
                        orderNo
                );
                return;
            }
            // For 1001, 1002 and 1004, error_message is required; if it is missing, getString
            // throws and the listener gets 50001 instead.
            if (owner.isLoginErrorCode(returnCode)) {
                owner.notifyQueryFailed(returnCode,
                        json.getString("error_message"),
                        listener,
                        orderNo);
                return;
            }
            if (returnCode == 1003) {
                // The forced logout runs before the listener hears of the failure.
                owner.handleForceLogout(activity);
                owner.notifyQueryFailed(returnCode,
                        json.getString("error_message"),
                        listener,
                        orderNo);
                return;
            }
            // Other codes use optString, so a missing error_message yields an empty message
            // instead of an exception.
            owner.notifyQueryFailed(returnCode,
                    json.optString("error_message"),
                    listener,
                    orderNo);

        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("PayInsideCaller", "response-jsonErr-doFilter", e);
            onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Maps -1, whether it comes from a JSON error above or from the network layer, to 50001;
        // other codes pass through unchanged.
        if (errorCode == -1) {
            errorCode = 50001;
        }
        owner.notifyQueryFailed(errorCode, errorMessage, listener, orderNo);
    }
}
