/*
 * Closes the double-confirm dialog and then submits through RechargeSureFragment.submitRecharge,
 * which sends the order messages to the fragment's handler.
 */
package com.garsarix.paysdk.recharge;

import android.view.View;

import com.garsarix.paysdk.ui.dialog.RechargeConfirmDialogManager;

class ConfirmClickListener implements View.OnClickListener {
    final RechargeSureFragment fragment;

    ConfirmClickListener(RechargeSureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RechargeConfirmDialogManager.getInstance().dismissDialog();
        fragment.submitRecharge();
    }
}
