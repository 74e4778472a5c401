/*
 * Turns the pay request's text response into a message for PayActivity. A result.status of 1 posts
 * 1001 to the activity's handler. Any other status, a parse error or a transport failure goes
 * through sendErrorMessage.
 */
package com.garsarix.paysdk.ui.activity;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class PayResponseCallback implements TextCallback {
    final PayActivity activity;

    PayResponseCallback(PayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        HMLogger.logDebug("PayActivity", response);
        try {
            JSONObject responseDataJson = new JSONObject(response);
            JSONObject resultJson = responseDataJson.optJSONObject("result");
            // A missing "result" object gives status 0, which counts as failure. For example,
            // {"result":{"status":2}} fails as well, since only 1 is accepted.
            int status = resultJson != null ? resultJson.optInt("status") : 0;
            if (isPaySuccess(status)) {
                activity.handler.sendEmptyMessage(1001);
            } else {
                activity.sendErrorMessage(4004, "支付失败!");
            }
        } catch (JSONException e) {
            // An unparseable response is printed and reported as a payment failure (4004).
            e.printStackTrace();
            activity.sendErrorMessage(4004, "支付失败!");
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Transport errors pass their own code and message through unchanged.
        activity.sendErrorMessage(errorCode, errorMessage);
    }

    private boolean isPaySuccess(int status) {
        switch (status) {
            case 1:
                return true;
            default:
                return false;
        }
    }
}
