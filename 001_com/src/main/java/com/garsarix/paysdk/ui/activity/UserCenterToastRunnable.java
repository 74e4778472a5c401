/*
 * Runnable that UserCenterActivity posts to dismiss the loading dialog and then show the given
 * text as a long toast.
 */
package com.garsarix.paysdk.ui.activity;

import android.widget.Toast;

import com.garsarix.paysdk.util.DialogHelper;

class UserCenterToastRunnable implements Runnable {
    final UserCenterActivity activity;
    final String text;

    UserCenterToastRunnable(UserCenterActivity activity, String text){
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoading();
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
