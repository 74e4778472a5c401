/*
 * Posted by HMPay.startUserCenter to the UI thread, where run opens the user center via
 * PayInsideCaller.
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;

import com.garsarix.paysdk.caller.PayInsideCaller;

final class UserCenterRunnable implements Runnable {
    final Activity activity;

    UserCenterRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PayInsideCaller.getInstance().openUserCenter(activity);
    }
}
