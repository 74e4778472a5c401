/*
 * Click handler for the recharge result dialog. It resets the amounts and the dialog flag, removes
 * the amount extras from the intent and refreshes the balance.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.DialogInterface;

import com.garsarix.paysdk.ui.dialog.AliNoPwdSignDialog;

class RechargeResultDialogNoCheckListener implements DialogInterface.OnClickListener {
    final RechargeActivity activity;

    RechargeResultDialogNoCheckListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.onBackPressed();
        }
        activity.dialogShown = false;
        activity.rechargeMoney = 0.0d;
        activity.backMoney = 0.0d;
        activity.getIntent().removeExtra("rechargeMoney");
        activity.getIntent().removeExtra("backMoney");
        // Unlike RechargeResultDialogListener, this skips the UserUtils.isAliPayNoPwdAuth() check
        // and calls showIfNeeded for every firm id 1. payFirm must be non-null here.
        if (activity.payFirm.getId() == 1) {
            AliNoPwdSignDialog.getInstance().showIfNeeded(activity, "recharge");
        }
        activity.refreshBalance();
    }
}
