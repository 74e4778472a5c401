/*
 * Handles the server reply to the guest login started by LoginFragment.touristLogin. Code 1000
 * goes to onLoginResponse with a null second argument, so nothing is saved locally. Code 1005
 * reports the failure with the returned login_name appended and puts that name in the account
 * field. Every other code, every parse error and every transport failure ends in onLoginFailed.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class TouristLoginCallback implements TextCallback{
    final LoginFragment loginFragment;
    TouristLoginCallback(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApiResult apiResult = ResponseParser.parse(loginFragment.activity, response);
            switch (apiResult.getCode()) {
                case 1000:
                    HmLogger.log("游客登录结束且成功");
                    loginFragment.onLoginResponse(apiResult,null);
                    break;
                case 1005:
                    // For 1005 the data must contain a login_name string; if it is missing,
                    // getString throws and the catch reports code 1006 instead.
                    JSONObject dataJson = (JSONObject) apiResult.getData();
                    String userName = dataJson.getString("login_name");
                    String errorMsg = apiResult.getMessage()+"账号："+userName;
                    loginFragment.onLoginFailed(apiResult.getCode(),errorMsg);
                    // The account field is filled after the failure toast, so it shows the
                    // returned name once the toast appears.
                    loginFragment.accountEdit.setText(userName);
                    break;
                default:
                    HmLogger.log("游客登录结束且业务逻辑错误");
                    loginFragment.onLoginFailed(apiResult.getCode(),apiResult.getMessage());
                    break;
            }
        } catch (JSONException e) {
            loginFragment.onLoginFailed(1006, Utils.getStringById(loginFragment.activity, R.string.json_exception));
        }
    }

    @Override
    public void onFailure(int code, String message) {
        HmLogger.log("游客登录结束且网络错误");
        // The transport message is not shown; the generic login-failure hint is toasted together
        // with the transport code.
        loginFragment.onLoginFailed(code,Utils.getStringById(loginFragment.activity, R.string.user_login_fail_hint));
    }
}
