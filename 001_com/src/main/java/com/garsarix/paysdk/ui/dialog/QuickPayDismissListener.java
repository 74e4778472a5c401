/*
 * Dismiss listener that initDialog attaches to the sheet; its onDismiss body is empty, so
 * dismissing does no extra work here.
 */
package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

class QuickPayDismissListener implements DialogInterface.OnDismissListener {

    final QuickPayDialog dialog;

    QuickPayDismissListener(QuickPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
