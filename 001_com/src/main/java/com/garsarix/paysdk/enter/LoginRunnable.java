/*
 * Posted by HMPay.login to the UI thread, where run opens the user module through PayInsideCaller
 * for the held activity.
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;

import com.garsarix.paysdk.caller.PayInsideCaller;

final class LoginRunnable implements Runnable {
    final Activity activity;

    LoginRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PayInsideCaller.getInstance().openUserModule(activity);
    }
}
