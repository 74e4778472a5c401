/*
 * Close handler for the PayMessage waiting dialog: it dismisses the dialog and queries the order
 * once, with PayMessage receiving the result.
 */
package com.garsarix.paysdk.message;

import android.app.Activity;
import android.view.View;

import com.garsarix.paysdk.enter.HMPay;

class PayCancelClickListener implements View.OnClickListener {
    final PayMessage owner;

    PayCancelClickListener(PayMessage owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
        HMPay.queryOrder((Activity) owner.context, owner.orderInfo.getOrderNo(), owner);
    }
}
