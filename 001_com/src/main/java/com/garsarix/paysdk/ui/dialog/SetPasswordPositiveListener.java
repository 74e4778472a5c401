/*
 * Positive button handler for SetPasswordDialog; its onClick body is empty, so a press leaves only
 * the AlertDialog's default dismissal.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

    class SetPasswordPositiveListener implements DialogInterface.OnClickListener {
        final SetPasswordDialog fragment;

        SetPasswordPositiveListener(SetPasswordDialog setPasswordDialog) {
            fragment = setPasswordDialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }
    }
