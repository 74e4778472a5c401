/*
 * Handles the reply to the cached-login request sent by UserInfoLoader. Code 1000 counts as
 * success: the login data goes into UserState, PayCallbacks is told of the login, and the login
 * name becomes the message SDK user id. Any other code, a transport failure or a JSON error is
 * sent back through the owner's reportError, which emits an ErrorMessage.
 */
package com.garsarix.paysdk.message;

import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements TextCallback {
    final UserInfoLoader owner;

    LoginResponseListener(UserInfoLoader owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccess(String resultStr) {
        try {
            // This ResponseParser is the util class, not the abstract one in this package; it
            // needs the loader's context.
            ApiResult result = ResponseParser.parse(owner.context, resultStr);
            if (result.getCode() == 1000) {

                // The data of a successful result is cast to JSONObject before LoginData reads it.
                LoginData loginData = LoginData.fromJson(((JSONObject) result.getData()));
                UserState.setUserInfo(loginData.getUserInfo());
                UserState.setChannelList(loginData.getNotices());
                PayCallbacks.getInstance().notifyLoginSuccess(PayInsideCaller.getInstance().getUserInfo());
                CloudSdk.setUserId(loginData.getUserInfo().getLoginName());
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("hmCloud", "loginData::\n" + loginData.toString());
                }

            } else {
                String errorMessage = result.getMessage();
                int errorCode = result.getCode();
                owner.reportError(errorMessage,errorCode);
            }
        } catch (JSONException nE) {
            nE.printStackTrace();
            if (FeatureFlags.isTestMode()){
                HMLogger.logDebugWithError("hmCloud","onResponseSucceed : ",nE);
            }
            // A JSON error from parsing or from building LoginData is reported with code 3002,
            // while UserInfoLoader uses 3001 for a missing file.
            owner.reportError("登录返回json解析异常",3002);
        }
    }

    @Override
    public void onFailure(int error, String msg) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("hmCloud", "onResponseError(): errorCode = " + error + ": errorMessage = " + msg);
        }
        // The transport error code and message are passed on unchanged.
        owner.reportError(msg, error);
    }
}
