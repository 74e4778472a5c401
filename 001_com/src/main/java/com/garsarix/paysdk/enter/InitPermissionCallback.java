/*
 * Continues HMPay init after the permission request. Both branches call collectFrameworkInfo, so
 * init proceeds even when some permissions are denied.
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;

import com.garsarix.paysdk.permission.SimpleCallback;

final class InitPermissionCallback implements SimpleCallback {
    final Activity activity;

    InitPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void result(boolean allGranted) {
        if (allGranted) {
            HMPay.collectFrameworkInfo(activity);
        } else {
            HMPay.collectFrameworkInfo(activity);
        }
    }
}
