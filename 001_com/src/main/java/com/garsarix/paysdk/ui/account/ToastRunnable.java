/*
 * Runnable that closes the shared loading dialog and then shows a long toast with the given text
 * in MessageFragment's activity.
 */
package com.garsarix.paysdk.ui.account;

import android.widget.Toast;

import com.garsarix.paysdk.util.DialogHelper;

/**
 * 显示Toast消息的runnable
 */
class ToastRunnable implements Runnable {

    final MessageFragment fragment;
    final String message;

    ToastRunnable(MessageFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed before the toast is shown.
        DialogHelper.dismissLoading();

        Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show();
    }
}
