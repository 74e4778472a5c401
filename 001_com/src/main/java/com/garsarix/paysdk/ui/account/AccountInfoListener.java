/*
 * Relays the outcome of a third-party authorization to the owning LoginFragment. On success it
 * shows a loading dialog and starts a third-party login with the returned info. On failure it
 * passes the string code and message to postToMainThread.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.caller.AuthListener;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.util.DialogHelper;

class AccountInfoListener implements AuthListener {

    final LoginFragment owner;

    AccountInfoListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onAuthSuccess(ThirdLoginInfo info) {
        DialogHelper.showLoading(owner.getActivity());
        owner.loginWithThirdParty(info);
    }

    @Override
    public void onAuthFailure(String errCode, String error) {
        owner.postToMainThread(errCode, error);
    }
}
