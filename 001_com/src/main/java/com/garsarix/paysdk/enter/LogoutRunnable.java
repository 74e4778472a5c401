/*
 * Posted by HMPay.logout outside debug mode, where run passes the activity and the caller's
 * listener to PayInsideCaller.logout on the UI thread.
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;

import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.caller.PayInsideCaller;

final class LogoutRunnable implements Runnable {
    final Activity activity;
    final OnLogoutListener listener;

    LogoutRunnable(Activity activity, OnLogoutListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        PayInsideCaller.getInstance().logout(activity, listener);
    }
}
