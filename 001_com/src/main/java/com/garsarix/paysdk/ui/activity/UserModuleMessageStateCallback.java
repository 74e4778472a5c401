/*
 * Handles the response to the message-state update for UserModuleActivity. Only code 1000 has an
 * effect: it posts 6031, which makes UserModuleHandler register the finish receiver. Other codes
 * and transport failures are only logged in test mode, and parse errors also print a stack trace.
 */
package com.garsarix.paysdk.ui.activity;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;

class UserModuleMessageStateCallback implements TextCallback {
    final UserModuleActivity activity;

    UserModuleMessageStateCallback(UserModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            ApiResult apiResult = ResponseParser.parse(activity, responseResult);
            if (apiResult.getCode() == 1000) {
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("UserModuleActivity", "notifyServerMessageState() " +
                            "update message state success");
                }
                // This is posted through the activity's handler rather than calling
                // registerFinishReceiver directly, so the work runs on the thread that owns that
                // handler.
                activity.handler.sendEmptyMessage(6031);
            } else {
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("UserModuleActivity", "notifyServerMessageState() stateCode = " +
                            apiResult.getCode() + " errorMessage = " + apiResult.getMessage());
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("UserModuleActivity", "onResponseSucceed() exception = ", e1);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserModuleActivity", "onResponseError(): errorCode = " + errorCode
                    + ": errorMessage = " + errorMessage);
        }
    }
}
