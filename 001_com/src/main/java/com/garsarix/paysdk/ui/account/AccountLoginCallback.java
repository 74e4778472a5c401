/*
 * Handles the server reply to an account login sent by LoginFragment.doLogin and routes the parsed
 * result into the fragment's success or failure path. An empty password marks a token login. Any
 * failure of that kind sets the fragment's static skipAutoLogin flag, so the next initData does
 * not try automatic login again.
 */
package com.garsarix.paysdk.ui.account;

import android.text.TextUtils;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;

class AccountLoginCallback implements TextCallback{
    final String account;
    final String password;
    final LoginFragment loginFragment;

    AccountLoginCallback(LoginFragment fragment, String account,String password) {
        loginFragment = fragment;
        this.account = account;
        this.password = password;
    }


    @Override
    public void onSuccess(String response) {
        loginFragment.hideKeyboard(loginFragment.accountEdit);
        try {
            ApiResult apiResult = ResponseParser.parse(loginFragment.activity, response);
            if (apiResult.getCode() == 1000) {

                loginFragment.onLoginResponse(apiResult, account);
                // A successful login clears the flag, so a later initData may attempt automatic
                // login again.
                loginFragment.skipAutoLogin = false;
            } else {
                if(TextUtils.isEmpty(password))
                {
                    loginFragment.skipAutoLogin = true;
                }
                loginFragment.onLoginFailed(apiResult.getCode(),apiResult.getMessage());
            }
        } catch (JSONException e) {
            // A response that cannot be parsed is reported with code 1006 and the JSON error
            // string, after the same token-login check.
            if(TextUtils.isEmpty(password))
            {
                loginFragment.skipAutoLogin = true;
            }
            loginFragment.onLoginFailed(1006, Utils.getStringById(loginFragment.activity, R.string.json_exception));
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if(TextUtils.isEmpty(password))
        {
            loginFragment.skipAutoLogin = true;
        }
        loginFragment.hideKeyboard(loginFragment.accountEdit);
        // The message from the transport is not shown; this path always toasts the generic
        // login-failure hint together with the transport code.
        loginFragment.onLoginFailed(code,Utils.getStringById(loginFragment.activity, R.string.user_login_fail_hint));
    }
}
