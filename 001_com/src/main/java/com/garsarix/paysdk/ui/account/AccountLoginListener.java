/*
 * Handles the server reply to an account login request made by LoginFragment. A parsed result with
 * code 1000 supplies a login name and token, which go to loginWithToken. Any other code, a
 * transport failure or a JSON error ends in onLoginFailed.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class AccountLoginListener implements TextCallback {

    final LoginFragment owner;

    AccountLoginListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onSuccess(String response) {

        try {

            ApiResult result = ResponseParser.parse(owner.activity, response);
            // Only the 1000 branch reads the data object; optString yields an empty string for a
            // missing login_name or token rather than failing.
            if (result.getCode() == 1000) {

                JSONObject data = (JSONObject) result.getData();
                String loginName = data.optString("login_name");
                String token = data.optString("token");
                owner.loginWithToken(loginName, token);
            } else {

                owner.onLoginFailed(result.getCode(), result.getMessage());
            }

        } catch (JSONException e) {
            // A JSONException from parsing is reported as code 1006 with the localized
            // json_exception text.
            owner.onLoginFailed(1006, Utils.getStringById(owner.activity, R.string.json_exception));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        owner.onLoginFailed(errorCode, errorMessage);
    }
}
