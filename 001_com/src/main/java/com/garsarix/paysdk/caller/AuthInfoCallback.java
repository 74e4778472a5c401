/*
 * Handles the reply to the authorization-info request sent by YouxiaLoginManager.requestAuthInfo.
 * A success code passes the returned auth_info string to requestLoginWithToken, the second login
 * step. A different code, a JSON error or a network failure sends the manager to its login UI.
 */
package com.garsarix.paysdk.caller;

import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

// 获取授权信息请求的回调函数

class AuthInfoCallback implements TextCallback {

    final YouxiaLoginManager loginManager;

    AuthInfoCallback(YouxiaLoginManager youxiaLoginManager) {
        loginManager = youxiaLoginManager;
    }

    @Override
    public void onSuccess(String responseText) {
        try {
            //json解析出最外层的json对象
            ApiResult result = ResponseParser.parse(loginManager.activity, responseText);
            // A null parse result ends the method here with no further login step and no UI
            // change.
            if (result == null) {
                return;
            }
            int code = result.getCode();
            // Only code 1000 continues the login. The data object must hold auth_info, or
            // getString throws and the catch below shows the login UI.
            if (code == 1000) {
                JSONObject data = (JSONObject) result.getData();
                String targetId = data.getString("auth_info");
                HmLogger.debug("targetId::***");
                loginManager.requestLoginWithToken(targetId);
            } else {
                String message = result.getMessage();
                HmLogger.info("游侠登陆授权信息请求业务逻辑错误" + "statusCode = " + code + "\nerrorMessage = " + message);
                //登陆失败 显示海马登陆界面
                loginManager.showLoginUi();
            }
        } catch (JSONException e) {
            HmLogger.error(e.getMessage());
            //登陆失败 显示海马登陆界面
            loginManager.showLoginUi();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // A transport failure ends the flow the same way a server-side error does.
        HmLogger.info("游侠陆授权信息请求网络错误：" + "errorCode = " + errorCode + "\nerrorMessage = " + errorMessage);
        //登陆失败 显示海马登陆界面
        loginManager.showLoginUi();
    }
}
