/*
 * Shows the activity description in the pay fragment's marquee when info is present and the
 * network is connected, and hides the marquee otherwise, including when info is null.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.databean.RechargeBackActInfo;
import com.garsarix.paysdk.util.Utils;

class RechargeBackInfoUpdater implements Runnable {

    final PayFragment owner;
    final RechargeBackActInfo info;

    RechargeBackInfoUpdater(PayFragment owner, RechargeBackActInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null && Utils.isNetworkConnected(owner.activity)) {
            owner.activityMarqueeText.setText(info.getDescription());
            owner.activityMarqueeText.setVisibility(View.VISIBLE);
        } else {
            owner.activityMarqueeText.setVisibility(View.GONE);
        }
    }

}
