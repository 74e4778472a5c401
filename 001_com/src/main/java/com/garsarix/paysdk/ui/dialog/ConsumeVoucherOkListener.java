/*
 * Positive-button handler of the voucher dialog. It dismisses the fragment, then passes the
 * dialog, the clicked button and the fragment tag to the callback's onConfirm if a callback is
 * set.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

class ConsumeVoucherOkListener implements DialogInterface.OnClickListener {
    final ConsumeVoucherDialogFragment fragment;

    ConsumeVoucherOkListener(ConsumeVoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onConfirm(dialog, which, fragment.getTag());
        }
    }
}
