/*
 * Click handler that dismisses the QR code dialog it was given.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

class QrCodeCloseListener implements View.OnClickListener {
    final QrCodeDialogFragment dialog;

    QrCodeCloseListener(QrCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
