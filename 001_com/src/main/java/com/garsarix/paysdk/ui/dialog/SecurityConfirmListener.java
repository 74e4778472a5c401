/*
 * Positive button handler: dismisses the security dialog first, then calls onConfirm on its
 * listener if setListener provided one; otherwise it only dismisses.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

    class SecurityConfirmListener implements DialogInterface.OnClickListener {

        final SecurityDialogFragment fragment;

        SecurityConfirmListener(SecurityDialogFragment securityDialogFragment) {
            fragment = securityDialogFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.dismiss();
            if (fragment.listener != null) {
                fragment.listener.onConfirm();
            }
        }
    }
