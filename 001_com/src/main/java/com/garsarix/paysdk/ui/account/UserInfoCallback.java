/*
 * Handles the user-info reply requested by UserCenterFragment.loadUserInfo. On result code 1000
 * the data object becomes GetUserInfoData and its UserInfo is stored in UserState. The view update
 * is then posted to the UI thread, and the host gets 6024 through interactionListener if the
 * fragment is still attached. Any other code toasts the server message, while a JSON error or a
 * transport failure toasts the login fail hint.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.GetUserInfoData;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements TextCallback {

    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseText) {
        try {
            ApiResult result = ResponseParser.parse(fragment.activity, responseText);
            if (result.getCode() == 1000) {
                GetUserInfoData userData = GetUserInfoData.fromJson((JSONObject) result.getData());

                /** 设置用户信息 */
                UserState.setUserInfo(userData.getUserInfo());
                // Posted after UserState is updated, so item clicks and banner actions that read
                // UserState.getUserInfo() already see the new data.
                fragment.updateUserInfoUi(userData);
                // interactionListener is cleared in onDetach, so the host is only notified while
                // the fragment is attached.
                if (fragment.interactionListener != null) {
                    fragment.interactionListener.onResult(6024);
                }
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("UserCenterFragment", "userData::\n" + userData.toString());
                }
            } else {
                // The message comes from the parsed result and is shown as the server sent it.
                String errorMsg = result.getMessage();
                UserUtils.showToast(fragment.activity, errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserUtils.showToast(fragment.activity, fragment.activity.getString(R.string.user_login_fail_hint));
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("UserCenterFragment", "onResponseSucceed : ", e);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        String errorMsg = fragment.activity.getString(R.string.user_login_fail_hint);
        UserUtils.showToast(fragment.activity, errorMsg);
    }
}
