/*
 * Polls a card payment's verify result and re-posts the activity's delayedTask while the result is
 * still pending.
 */
package com.garsarix.paysdk.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

class PrepaidCardQueryCallback implements TextCallback {
    /**
     * Counts pending answers in a row. It resets to 0 on results 1 or 2, or when the retries run
     * out.
     */
    int verifyRetryCount;
    final PrepaidCardActivity activity;

    PrepaidCardQueryCallback(PrepaidCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            jObj = jObj.getJSONObject("result");
            // optInt gives 0 when verify_result is absent, so a missing field also counts as
            // pending.
            handleVerifyResult(jObj.optInt("verify_result"));
        } catch (JSONException e) {
            HMLogger.logDebug("PrepaidCardActivity", e.getMessage());
            // An unreadable response is treated as pending, so polling continues or ends with an error.
            handleVerifyResult(0);
        }
    }

    /**
     * A value other than 0, 1 or 2 does nothing and leaves the count unchanged.
     */
    private void handleVerifyResult(int result) {
        if (result == 0) {
            // This allows three retries one second apart. With four pending answers the count goes
            // 1, 2, 3, and the fourth answer ends with an error and resets the count to 0.
            if (verifyRetryCount < 3) {
                verifyRetryCount++;
                activity.handler.postDelayed(activity.delayedTask, 1000L);
            } else {
                verifyRetryCount = 0;
                activity.finishWithError("稍后查询!");
            }
        } else if (result == 1) {
            verifyRetryCount = 0;
            activity.finishCancelled();
        } else if (result == 2) {
            verifyRetryCount = 0;
            activity.finishWithError("订单不存在!");
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.finishWithError(errorMessage);
    }
}
