/*
 * Negative button of the gift dialog. It only dismisses the fragment, and since that fragment
 * holds no callback, nothing else is notified.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

class GiftCancelListener implements DialogInterface.OnClickListener {
    final GiftMessageDialogFragment fragment;

    GiftCancelListener(GiftMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
