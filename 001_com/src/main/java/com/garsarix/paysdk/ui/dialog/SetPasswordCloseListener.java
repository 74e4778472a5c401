/*
 * Close-icon handler for SetPasswordDialog. It hides the keyboard for the password field,
 * dismisses the dialog and reports the request code (6028 or 6029, chosen by level) to the host's
 * ActionCallback.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.garsarix.paysdk.util.Utils;

    class SetPasswordCloseListener implements View.OnClickListener {
        final EditText editText;
        final int requestCode;

        final SetPasswordDialog fragment;

        SetPasswordCloseListener(SetPasswordDialog setPasswordDialog, EditText editText, int requestCode) {
            fragment = setPasswordDialog;
            this.editText = editText;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            Utils.hideSoftInputForView(editText);
            fragment.dismiss();
            fragment.listener.onResult(requestCode);
        }
    }
