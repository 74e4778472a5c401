/*
 * Receives the server reply to the read report sent by InitManager.reportMessageRead, and only
 * logs it. A parsed code of 1000 counts as success; any other code is logged with its message.
 * Nothing here feeds back into the init flow or the dialogs. HMLogger output appears only when
 * FeatureFlags.isTestMode() is true.
 */
package com.garsarix.paysdk;

import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;

/**
 * Receiver for message state change.
 */
class MessageStateCallback implements TextCallback {

    // The update manager creating this message state callback.
    final InitManager owner;

    MessageStateCallback(InitManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String rawContent) {
        try {
            ApiResult apiResult = ResponseParser.parse(owner.activity, rawContent);
            if (apiResult.getCode() == 1000) {
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("InitSDK", "notifyServerMessageState() update message state success");
                }
            } else {
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("InitSDK",
                            "notifyServerMessageState() stateCode = " + apiResult.getCode()
                                    + " errorMessage = " + apiResult.getMessage());
                }
            }
        } catch (JSONException e) {
            // Only a JSONException from parsing is caught. The stack trace prints whether or not
            // test mode is on.
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("InitSDK", "onResponseSucceed() exception = ", e);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // A network failure is likewise just logged, under the same test flag.
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("InitSDK",
                    "onResponseError(): errorCode = " + errorCode + ": errorMessage = "
                            + errorMessage);
        }
    }
}
