/*
 * Carries the arguments of HMPay.checkUpdate onto the UI thread, where run passes the activity,
 * the force flag and the dialog type to PayInsideCaller.setupPayEntry.
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;

import com.garsarix.paysdk.caller.PayInsideCaller;

final class CheckUpdateRunnable implements Runnable {
    final Activity activity;
    final boolean forceUpdate;
    final int dialogType;

    CheckUpdateRunnable(Activity activity, boolean forceUpdate, int dialogType) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
        this.dialogType = dialogType;
    }

    @Override
    public void run() {
        PayInsideCaller.getInstance().setupPayEntry(activity, forceUpdate, dialogType);
    }
}
