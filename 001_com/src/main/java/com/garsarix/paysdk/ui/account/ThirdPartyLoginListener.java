/*
 * Processes the server reply to a third-party login built from the given ThirdLoginInfo. For code
 * 1000, the data becomes LoginData, success goes to LoginFragment with a result code chosen by
 * auth type, and the user info is then saved locally. Other codes and JSON errors dismiss the
 * loading dialog and call onLoginFailed. A transport failure calls onLoginFailed with a generic
 * failure text.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartyLoginListener implements TextCallback {

    final LoginFragment owner;
    final ThirdLoginInfo request;

    ThirdPartyLoginListener(LoginFragment fragment, ThirdLoginInfo request) {

        this.owner = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {

        try {

            ApiResult responseData = ResponseParser.parse(owner.activity, response);
            // A null parse result returns without calling the owner.
            if (responseData == null) {

                return;
            }

            if (responseData.getCode() == 1000) {

                JSONObject responseContent = (JSONObject) responseData.getData();
                LoginData loginData = LoginData.fromJson(responseContent);

                //SDK内部服务器第三方登录
                HmLogger.logInfo("第三方登录请求结束且成功");
                // The success code follows the auth type: 1 gives 6011, 2 gives 6061, and 6 gives
                // 6062 after event "1"/"205". Any other type skips onLoginSuccess but still saves
                // the user info.
                if (request.getAuthType() == 1) {
                    owner.onLoginSuccess(6011, loginData);
                } else if (request.getAuthType() == 2) {

                    owner.onLoginSuccess(6061, loginData);
                } else if (request.getAuthType() == 6) {

                    //QQ登陆授权成功
                    StatisticsReporter.reportEvent(owner.getActivity(), "1", "205");
                    owner.onLoginSuccess(6062, loginData);
                }

                //保存登录返回的登录信息
                UserUtils.saveUserInfoToLocal(loginData, null, request.isAutoLogin(), owner.activity);

                HmLogger.logDebug("third_loginData::\n" + loginData.toString());

            } else {

                DialogHelper.dismissLoading();
                //SDK内部服务器第三方登录失败
                owner.onLoginFailed(responseData.getCode(), responseData.getMessage());
            }

        } catch (JSONException e) {

            // A parse error dismisses loading before code 1006 is reported with the json_exception
            // text.
            DialogHelper.dismissLoading();
            HmLogger.logException("onResponseSucceed : ", e);
            //JSON解析异常，服务器数据非法
            owner.onLoginFailed(1006, Utils.getStringById(owner.activity, R.string.json_exception));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {

        // The server's message is only logged; the user sees the user_login_fail_hint text with
        // the original code.
        HmLogger.logDebug("onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        //登录App Server第三方登录失败
        owner.onLoginFailed(errorCode, Utils.getStringById(owner.activity, R.string.user_login_fail_hint));
    }
}
