/*
 * Applies the user-info response for UserModuleActivity. On code 1000 the data is parsed into
 * GetUserInfoData and stored in UserState, while other codes toast the server's message. Parse
 * errors are printed, and also logged in test mode. Transport failures toast the login-failure
 * hint.
 */
package com.garsarix.paysdk.ui.activity;

import android.util.Log;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.GetUserInfoData;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserModuleUserInfoCallback implements TextCallback {
    final UserModuleActivity activity;

    UserModuleUserInfoCallback(UserModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApiResult result = ResponseParser.parse(activity, response);
            if (result.getCode() == 1000) {
                // The data is cast to JSONObject, so for code 1000 the parsed result must carry an
                // object.
                GetUserInfoData userData = GetUserInfoData.fromJson((JSONObject) result.getData());
                // A null parse result leaves UserState unchanged and shows no message to the user.
                if (userData == null) {
                    return;
                }
                UserState.setUserInfo(userData.getUserInfo());
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("UserModuleActivity", "userData::\n" + userData.toString());
                }
            } else {
                String errorMessage = result.getMessage();
                // The toast text is the server's message for that code.
                UserUtils.showToast(activity, errorMessage);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("UserModuleActivity", "onResponseSucceed : ", e1);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            Log.e("UserModuleActivity", "onResponseError(): errorCode = " + errorCode
                    + ": errorMessage = " + errorMessage);
        }
        UserUtils.showToast(activity, activity.getString(R.string.user_login_fail_hint));
    }
}
