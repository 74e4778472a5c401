/*
 * Handler for the dialog's problem button: it opens the pay-problem URL through CloudSdk,
 * dismisses the waiting dialog and queries the order once with PayMessage as the listener.
 */
package com.garsarix.paysdk.message;

import android.app.Activity;
import android.view.View;

import com.garsarix.paysdk.enter.HMPay;

class PayRetryClickListener implements View.OnClickListener {
    final PayMessage owner;

    PayRetryClickListener(PayMessage owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CloudSdk.openWebView();
        owner.dialog.dismiss();
        HMPay.queryOrder((Activity) owner.context, owner.orderInfo.getOrderNo(), owner);
    }
}
