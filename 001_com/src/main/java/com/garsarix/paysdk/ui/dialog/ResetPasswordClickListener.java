/*
 * Forwards the positive button press to the fragment's DialogCallback as onConfirm, passing the
 * dialog, the button and the fragment's tag.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

    class ResetPasswordClickListener implements DialogInterface.OnClickListener {

        final ResetPasswordDialog fragment;

        ResetPasswordClickListener(ResetPasswordDialog fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.listener.onConfirm(dialog, which, fragment.getTag());
        }
    }
