/*
 * Sends the phone-binding request when the confirm button is tapped. After a statistics event, it
 * packs the trimmed phone number, the trimmed code, the login name and the token into a
 * QueryParam. It then dispatches that with a BindPhoneCallback and the fragment's FilterChain, and
 * shows no loading dialog of its own.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.g.b.apiparams.QueryParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.util.StatisticsReporter;

class BindPhoneConfirmClickListener implements View.OnClickListener {

    final BindPhoneFragment owner;

    BindPhoneConfirmClickListener(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.reportEvent(owner.activity, "13", "104");

        QueryParam queryParam = new QueryParam();
        queryParam.setMerchantId(owner.phoneEdit.getText().toString().trim());
        queryParam.setSignKey(owner.verifyEdit.getText().toString().trim());
        queryParam.setAppId(owner.userInfo.getLoginName());
        queryParam.setCharset(owner.userInfo.getToken());

        RequestDispatcher.getInstance().sendRequest(owner.activity, queryParam, new BindPhoneCallback(this), owner.infoListener);
    }

}
