/*
 * Parses the auth response for UserCenterActivity with ResponseParser. Codes 1000 and 1003 post
 * message 6026 to the activity, and any other code hands the parsed result to updateUserInfo. A
 * transport failure shows the login-failure hint together with the error code and message.
 */
package com.garsarix.paysdk.ui.activity;

import android.util.Log;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;

class UserCenterAuthCallback implements TextCallback {
    final UserCenterActivity activity;

    UserCenterAuthCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            ApiResult result = ResponseParser.parse(activity, responseResult);
            if (result.getCode() == 1000
                    || result.getCode() == 1003) {
                activity.sendHandlerMessage(6026);
            } else {
                activity.updateUserInfo(result);
            }
        } catch (JSONException e1) {
            // A parse error is printed and, in test mode, also logged. No toast or message is
            // sent, so the user sees nothing.
            e1.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("UserCenterActivity", "onResponseSucceed : ", e1);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            Log.e("UserCenterActivity", "onResponseError(): errorCode = " + errorCode
                    + ": errorMessage = " + errorMessage);
        }
        activity.showToastWithCode(activity.getString(R.string.user_login_fail_hint),
                errorCode, errorMessage);
    }
}
