/*
 * Runnable that attaches PasswordSubmitListener directly to the positive button of a
 * SetPasswordDialog alert, carrying the owner, input field and payType with it. It must run after
 * the alert is shown, since getButton returns null before then. Because the listener sits on the
 * button itself, an invalid password does not auto-dismiss the alert.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

class PasswordSubmitInit implements Runnable {
    final SetPasswordDialog owner;
    final AlertDialog dialog;
    final EditText passwordInput;
    final int payType;

    PasswordSubmitInit(SetPasswordDialog owner, AlertDialog dialog, EditText passwordInput, int payType) {
        this.owner = owner;
        this.dialog = dialog;
        this.passwordInput = passwordInput;
        this.payType = payType;
    }

    @Override
    public void run() {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new PasswordSubmitListener(this));
    }
}
