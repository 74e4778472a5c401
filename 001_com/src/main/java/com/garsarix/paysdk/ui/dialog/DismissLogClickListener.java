/*
 * Close handler for the sign dialog. It differs from the plain cancel handler only in reporting
 * event 302 before it dismisses and notifies the listener of a skip.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

class DismissLogClickListener implements View.OnClickListener {
    final AliNoPwdSignDialog dialog;

    DismissLogClickListener(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.reportEvent("302");
        dialog.dismiss();
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onSkipped();
        }
    }
}
