/*
 * Click handler for the recharge result dialog. It clears the recharge result state so the next
 * recharge starts from zero, may offer the signing dialog, and then refreshes the balance.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.DialogInterface;

import com.garsarix.paysdk.ui.dialog.AliNoPwdSignDialog;
import com.garsarix.paysdk.util.UserUtils;

class RechargeResultDialogListener implements DialogInterface.OnClickListener {
    final RechargeActivity activity;

    RechargeResultDialogListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // onBackPressed is called only when the back stack has entries, so it pops one fragment
        // entry rather than closing the activity.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.onBackPressed();
        }
        activity.dialogShown = false;
        activity.rechargeMoney = 0.0d;
        activity.backMoney = 0.0d;
        // Removing the extras keeps the intent from carrying the old amounts.
        activity.getIntent().removeExtra("rechargeMoney");
        activity.getIntent().removeExtra("backMoney");
        // The signing dialog is offered only for firm id 1 when UserUtils.isAliPayNoPwdAuth() is
        // false. payFirm must already be set, for example by message 1008, or getId throws.
        if (activity.payFirm.getId() == 1 && !UserUtils.isAliPayNoPwdAuth()) {
            AliNoPwdSignDialog.getInstance().showIfNeeded(activity, "recharge");
        }
        activity.refreshBalance();
    }
}
