/*
 * Negative ("watch") button handler of the voucher dialog. It dismisses the fragment just like the
 * OK handler but reports through onCancel, so the callback sees the non-confirm outcome.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

class ConsumeVoucherWatchListener implements DialogInterface.OnClickListener {
    final ConsumeVoucherDialogFragment fragment;

    ConsumeVoucherWatchListener(ConsumeVoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onCancel(dialog, which, fragment.getTag());
        }
    }
}
