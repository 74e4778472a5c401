/*
 * Parses the login response for UserCenterActivity. Code 1000 posts message 6041, and any other
 * code shows the server's message. Parse errors show the server-error text and transport failures
 * show the login-failure hint. All of these toasts go through showToastOnUiThread.
 */
package com.garsarix.paysdk.ui.activity;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;

class UserCenterLoginCallback implements TextCallback {
    final UserCenterActivity activity;

    UserCenterLoginCallback(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            ApiResult result = ResponseParser.parse(activity, responseResult);
            if (result.getCode() == 1000) {
                activity.sendHandlerMessage(6041);
            } else {
                // For codes other than 1000 the server's own message is shown, so its wording
                // depends on the response.
                activity.showToastOnUiThread(result.getMessage());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("UserCenterActivity", "onResponseSucceed : ", e1);
            }
            activity.showToastOnUiThread(
                    activity.getString(R.string.server_error));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterActivity", "onResponseError(): errorCode = " + errorCode
                    + ": errorMessage = " + errorMessage);
        }
        // The code and message are only logged, and only in test mode, while the user always sees
        // the fixed hint.
        activity.showToastOnUiThread(
                activity.getString(R.string.user_login_fail_hint));
    }
}
