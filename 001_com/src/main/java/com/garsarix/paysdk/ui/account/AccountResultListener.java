/*
 * Receives results through WeChatAuthListener for LoginFragment. On success it shows loading and
 * starts a third-party login with the returned info. An integer error code and its message go
 * straight to onLoginFailed.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.caller.WeChatAuthListener;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.util.DialogHelper;

class AccountResultListener implements WeChatAuthListener {

    final LoginFragment owner;

    AccountResultListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onAuthSuccess(ThirdLoginInfo info) {

        DialogHelper.showLoading(owner.getActivity());
        owner.loginWithThirdParty(info);
    }

    @Override
    public void onAuthFail(int errCode, String error) {

        owner.onLoginFailed(errCode, error);
    }
}
