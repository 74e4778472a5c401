/*
 * On a tap of the email-binding confirm button, this reports a statistics event, shows the loading
 * dialog and sends one request. The request carries the trimmed email, the trimmed verification
 * code, the login name and the token, and BindEmailCallback handles the reply.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.g.b.apiparams.QueryParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.StatisticsReporter;

class BindEmailConfirmClickListener implements View.OnClickListener {

    final BindingEmailFragment owner;

    BindEmailConfirmClickListener(BindingEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.reportEvent(owner.activity, "13", "105");
        //真正的邮箱绑定
        DialogHelper.showLoading(owner.activity);

        // The fields are read when the button is clicked, so a blank field is sent as an empty
        // string.
        QueryParam queryParam = new QueryParam();
        queryParam.setMerchantId(owner.emailEt.getText().toString().trim());
        queryParam.setSignKey(owner.verifyCodeEt.getText().toString().trim());
        queryParam.setAppId(owner.userInfo.getLoginName());
        queryParam.setCharset(owner.userInfo.getToken());

        RequestDispatcher.getInstance().sendRequest(owner.activity, queryParam, new BindEmailCallback(this), owner.presenter);
    }

}
