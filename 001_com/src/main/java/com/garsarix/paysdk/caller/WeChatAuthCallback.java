/*
 * Handles the reply to the auth-info request that WeChatLoginHelper.requestAuthInfo sends once the
 * WeChat login result arrives. On code 1000 it packs the original request JSON and the returned
 * auth_info into a ThirdLoginInfo for the helper's listener. Other codes, parse errors and network
 * failures become onAuthFail. A null parse result ends handling with no listener call at all.
 */
package com.garsarix.paysdk.caller;

import android.content.Context;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatAuthCallback implements TextCallback {
    final WeChatLoginHelper helper;
    final Context context;
    final JSONObject request;

    WeChatAuthCallback(WeChatLoginHelper helper, Context context, JSONObject request) {
        this.helper = helper;
        this.context = context;
        this.request = request;
    }

    @Override
    public void onSuccess(String body) {
        try {
            ApiResult apiResult = ResponseParser.parse(context, body);
            if (apiResult == null) {
                return;
            }

            if (apiResult.getCode() == 1000) {
                // getData is cast to JSONObject; a missing auth_info makes getString throw, which
                // ends in onAuthFail with 1006.
                String extraInfo = ((JSONObject) apiResult.getData()).getString("auth_info");

                ThirdLoginInfo authInfo = new ThirdLoginInfo();
                authInfo.setAuthInfo(request.toString());
                authInfo.setExtraInfo(extraInfo);
                // The auto flag comes from the last login call on the helper, so it reflects that
                // call rather than anything carried in this reply.
                authInfo.setAutoLogin(helper.isRequested);
                authInfo.setAuthType(2);
                helper.authListener.onAuthSuccess(authInfo);
                HmLogger.logInfo("微信授权登陆获取授权信息结束且成功");
                // the auth info itself is a credential and is not written to the log
                HmLogger.logDebug("auth_info:***");
            } else {
                HmLogger.logInfo("微信授权登陆获取授权信息结束且业务逻辑错误: "
                        + "stateCode = "
                        + apiResult.getCode()
                        + "\nerrorMessage = "
                        + apiResult.getMessage());
                helper.authListener.onAuthFail(
                        apiResult.getCode(),
                        apiResult.getMessage()
                );
            }
        } catch (JSONException e) {
            HmLogger.logError("微信授权登陆获取授权信息结束且数据信息解析错误");
            helper.authListener.onAuthFail(
                    1006, Utils.getStringById(context, R.string.json_exception));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        HmLogger.logInfo("微信授权登陆获取授权信息结束且网络错误:" +
                "errorCode = "
                + errorCode
                + "\nerrorMessage = "
                + errorMessage);
        HmLogger.logDebug("errorCode = " + errorCode + "\nerrorMessage = " + errorMessage);
        // The network message is only logged; the listener receives the code together with the
        // generic login-failure text.
        helper.authListener.onAuthFail(
                errorCode, Utils.getStringById(context, R.string.user_login_fail_hint));
    }


}
