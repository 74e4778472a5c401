/*
 * Closes the double-confirm dialog without submitting anything, so the fragment's selection and
 * amounts stay as they were.
 */
package com.garsarix.paysdk.recharge;

import android.view.View;

import com.garsarix.paysdk.ui.dialog.RechargeConfirmDialogManager;

class CancelClickListener implements View.OnClickListener {
    final RechargeSureFragment fragment;

    CancelClickListener(RechargeSureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RechargeConfirmDialogManager.getInstance().dismissDialog();
    }
}
