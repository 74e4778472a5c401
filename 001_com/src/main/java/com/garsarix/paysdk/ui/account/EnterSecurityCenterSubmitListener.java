/*
 * Sends the security center entry request when the confirm button is tapped. It reports a
 * statistics event and shows a loading dialog. It then fills an AccountParam from the login name,
 * the trimmed password field text and the user's token, and dispatches it with the fragment's
 * login handler, passing the reply to SubmitResponseListener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.AccountParam;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.DialogHelper;

class EnterSecurityCenterSubmitListener implements android.view.View.OnClickListener {
    final EnterSecurityCenterFragment fragment;

    EnterSecurityCenterSubmitListener(EnterSecurityCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "13", "101");

        DialogHelper.showLoading(fragment.activity);
        AccountParam accountParam = new AccountParam();
        accountParam.setUserId(fragment.userInfo.getLoginName());
        accountParam.setUserName(fragment.passwordEdit.getText().toString().trim());
        accountParam.setPhone(fragment.userInfo.getToken());
        RequestDispatcher.getInstance().sendRequest(fragment.activity, accountParam, new SubmitResponseListener(this), fragment.loginHandler);
    }
}
