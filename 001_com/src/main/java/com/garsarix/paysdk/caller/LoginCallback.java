/*
 * Handles the reply to the token login sent by YouxiaLoginManager.requestLoginWithToken, the last
 * step of the login flow. A success code turns the data object into LoginData and hands it to
 * onLoginSuccess. A different code, a JSON error or a network failure calls onLoginFailed, which
 * closes the loading dialog and opens the login UI.
 */
package com.garsarix.paysdk.caller;

import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游侠用授权信息登录的回调函数
 */
class LoginCallback implements TextCallback {

    final YouxiaLoginManager loginManager;

    LoginCallback(YouxiaLoginManager youxiaLoginManager) {
        loginManager = youxiaLoginManager;
    }

    @Override
    public void onSuccess(String responseText) {
        try {
            //json解析出最外层的json对象
            ApiResult result = ResponseParser.parse(loginManager.activity, responseText);
            // A null parse result returns without calling onLoginSuccess or onLoginFailed, so
            // neither of them dismisses the loading dialog.
            if (result == null) {
                return;
            }
            int code = result.getCode();
            // Only code 1000 counts as a successful login. Any other code is logged with its
            // message and treated as a failure.
            if (code == 1000) {
                LoginData loginData = LoginData.fromJson((JSONObject) result.getData());
                HmLogger.debug("游侠登录成功 " + loginData.toString());
                //登陆成功
                loginManager.onLoginSuccess(loginData);
            } else {
                //游侠登陆失败时的处理 显示海马登陆界面
                String message = result.getMessage();
                HmLogger.info("游侠登陆" + "statusCode = " + code + "\nerrorMessage = " + message);
                loginManager.onLoginFailed();
            }
        } catch (JSONException e) {
            HmLogger.error(e.getMessage());
            //游侠登陆失败时的处理 显示海马登陆界面
            loginManager.onLoginFailed();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        HmLogger.info("游侠登录：" + "errorCode = " + errorCode + "\nerrorMessage = " + errorMessage);
        //游侠登陆失败时的处理 显示海马登陆界面
        loginManager.onLoginFailed();
    }
}
