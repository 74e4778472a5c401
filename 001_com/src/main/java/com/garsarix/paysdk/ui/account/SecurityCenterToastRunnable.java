/*
 * Shows a long toast with the stored message on the fragment's activity.
 * SecurityCenterFragment.showToast posts it to the UI thread.
 */
package com.garsarix.paysdk.ui.account;

import android.widget.Toast;

class SecurityCenterToastRunnable implements Runnable {
    final SecurityCenterFragment fragment;
    final String message;

    SecurityCenterToastRunnable(SecurityCenterFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show();
    }
}
