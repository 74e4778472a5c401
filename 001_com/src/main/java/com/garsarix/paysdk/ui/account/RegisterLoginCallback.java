/*
 * Handles the reply to either registration request sent by RegisterFragment.doRegister. A parsed
 * code of 1000 turns the data object into LoginData, passes it to onLoginSuccess, saves it locally
 * under the trimmed phone-field text and logs it with a message naming the variant. Any other code
 * forwards the server's code and message to onRegisterFailed. A parse error or a network failure
 * forwards a fixed login-failure hint instead.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterLoginCallback implements TextCallback {
    final RegisterFragment owner;

    RegisterLoginCallback(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        try {
            ApiResult apiResult = ResponseParser.parse(owner.activity, result);

            if (apiResult.getCode() == 1000) {
                // The data is cast to JSONObject, so a successful reply must carry an object in
                // that field.
                LoginData data = LoginData.fromJson((JSONObject) apiResult.getData());
                // Runs before the save and the logging, and it may already finish the activity on
                // this call.
                owner.onLoginSuccess(data);
                String humanString;
                if (owner.registerCategory == 2) {
                    humanString = "手机注册请求成功：" + data.toString();
                } else {
                    humanString = "普通注册请求成功" + data.toString();
                }
                // The trimmed phone field holds the account name in category 1 and the phone
                // number in category 2.
                UserUtils.saveUserInfoToLocal(data, owner.phoneEdit.getText().toString().trim(), true, owner.getActivity());
                HmLogger.logInfo(humanString);
                HmLogger.logDebug(data.toString());
            } else {
                String humanString;
                if (owner.registerCategory == 2) {
                    humanString = "手机注册请求逻辑错误";
                } else {
                    humanString = "普通注册请求逻辑错误";
                }
                HmLogger.logDebug(humanString);
                owner.onRegisterFailed(apiResult.getCode(), apiResult.getMessage());
            }
        } catch (JSONException e) {
            HmLogger.logError(e.getMessage());
            HmLogger.logException("注册请求后解析失败", e);
            // -1 marks a parse failure; the user sees the generic hint, not the exception text.
            owner.onRegisterFailed(-1, Utils.getStringById(owner.activity, R.string.user_login_fail_hint));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        String humanString;
        if (owner.registerCategory == 2) {
            humanString = "手机注册请求网络错误：errorCode = " + errorCode + "\nerrorMessage = " + errorMessage;
        } else {
            humanString = "普通注册请求网络错误errorCode = " + errorCode + "\nerrorMessage = " + errorMessage;
        }
        HmLogger.logInfo(humanString);
        HmLogger.logDebug("errorCode = " + errorCode + "\nerrorMessage = " + errorMessage);
        // The network error code is forwarded, but the message shown is the fixed hint; the raw
        // text only goes to the logs.
        owner.onRegisterFailed(errorCode, Utils.getStringById(owner.activity, R.string.user_login_fail_hint));
    }
}
