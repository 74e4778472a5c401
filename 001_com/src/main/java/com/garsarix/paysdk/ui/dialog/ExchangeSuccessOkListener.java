/*
 * OK-button handler of the exchange dialog. It only dismisses; the fragment's onDismiss then
 * reports onConfirm to the callback.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

class ExchangeSuccessOkListener implements DialogInterface.OnClickListener {
    final ExchangeSuccessDialogFragment fragment;

    ExchangeSuccessOkListener(ExchangeSuccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
