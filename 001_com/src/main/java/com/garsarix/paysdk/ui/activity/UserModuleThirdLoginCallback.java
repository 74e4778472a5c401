/*
 * Handles the third-party login response for UserModuleActivity. On code 1000 it builds LoginData,
 * hands it to the activity as result 6011 or 6061 depending on the request's auth type, and saves
 * the user locally. Other codes are posted to the UI thread with tag 2. Parse errors and transport
 * failures both end in showErrorOnUiThread with the login-failure hint and tag 2.
 */
package com.garsarix.paysdk.ui.activity;

import android.util.Log;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.enter.LogUtil;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserModuleThirdLoginCallback implements TextCallback {
    final UserModuleActivity activity;
    /**
     * The originating request, kept so its auth type and auto-login flag can be read once the
     * reply arrives.
     */
    final ThirdLoginInfo loginRequest;

    UserModuleThirdLoginCallback(UserModuleActivity activity, ThirdLoginInfo loginInfo) {
        this.activity = activity;
        loginRequest = loginInfo;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApiResult result = ResponseParser.parse(activity, response);
            // A null parse result ends the callback silently, with no result, toast or save.
            if (result == null) {
                return;
            }
            if (result.getCode() == 1000) {
                LoginData loginData = LoginData.fromJson((JSONObject) result.getData());
                LogUtil.i("三方登录请求结束且成功");
                // Auth type 1 reports 6011 and type 2 reports 6061. Any other type reports
                // nothing, yet the user info below is still saved.
                if (loginRequest.getAuthType() == 1) {
                    activity.onResult(6011, loginData);
                } else if (loginRequest.getAuthType() == 2) {
                    activity.onResult(6061, loginData);
                }

                //保存用户信息
                UserUtils.saveUserInfoToLocal(loginData, null, loginRequest.isAutoLogin(), activity);
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("UserModuleActivity", "third_loginData::\n" + loginData.toString());
                }
            } else {
                activity.postToUiThread(result, 2);
            }
        } catch (JSONException e1) {
            // Parse failures are logged and show the generic hint, reported as code 1006 with tag 2.
            e1.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("UserModuleActivity", "onResponseSucceed : ", e1);
            }
            LogUtil.e("三方登录请求结束且数据解析错误");
            activity.showErrorOnUiThread(activity.getString(R.string.user_login_fail_hint),
                    1006, activity.getString(R.string.json_exception), 2);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            Log.e("UserModuleActivity", "onResponseError(): errorCode = " + errorCode
                    + ": errorMessage = " + errorMessage);
        }
        LogUtil.e("三方登录请求结束且网络错误");
        // Network failures keep the transport's own code and message.
        activity.showErrorOnUiThread(activity.getString(R.string.user_login_fail_hint),
                errorCode, errorMessage, 2);
    }
}
