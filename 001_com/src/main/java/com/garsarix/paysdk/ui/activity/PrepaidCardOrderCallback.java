/*
 * Callback for the order-creation request in the prepaid card flow. On return_code 1000 it saves
 * result.order_id as the activity's orderNumber and starts card payment with the current user
 * info. Any other outcome, a request failure or bad JSON finishes the activity with an error
 * message.
 */
package com.garsarix.paysdk.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.util.HMLogger;

class PrepaidCardOrderCallback implements TextCallback {
    final PrepaidCardActivity activity;

    PrepaidCardOrderCallback(PrepaidCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(response);
            int returnCode = 0;
            // A missing return_code stays 0 and so takes the error branch.
            if (jsonObj.has("return_code")) returnCode = jsonObj.getInt("return_code");
            if (returnCode == 1000) {
                jsonObj = jsonObj.getJSONObject("result");
                activity.orderNumber = jsonObj.getString("order_id");
                activity.payWithCard(activity.context, activity.kickoutDispatcher,
                        UserState.getUserInfo(), activity.orderNumber);
            } else {
                // If error_message is also missing, getString throws, and the catch finishes with
                // its fixed message instead.
                activity.finishWithError(jsonObj.getString("error_message"));
                HMLogger.logDebug("PrepaidCardActivity", jsonObj.getString("error_message"));
            }
        } catch (JSONException e) {
            activity.finishWithError("创建订单失败");
            HMLogger.logDebug("PrepaidCardActivity", e.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.finishWithError(errorMessage);
        HMLogger.logDebug("PrepaidCardActivity", errorMessage);
    }
}
