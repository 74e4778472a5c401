/*
 * Negative button handler: dismisses the security dialog, then calls onCancel on its listener if
 * one was set; with no listener it only dismisses.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

    class SecurityCancelListener implements DialogInterface.OnClickListener {

        final SecurityDialogFragment fragment;

        SecurityCancelListener(SecurityDialogFragment securityDialogFragment) {
            fragment = securityDialogFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.dismiss();
            if (fragment.listener != null) {
                fragment.listener.onCancel();
            }
        }
    }
