/*
 * Long-press handler: it reports event "14"/"102", then starts the save. It returns false, so the
 * long press is not consumed.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class QrCodeLongClickListener implements View.OnLongClickListener {
    final QrCodeDialogFragment dialog;

    QrCodeLongClickListener(QrCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        StatisticsReporter.reportEvent(dialog.getActivity(), "14",
                "102");
        dialog.saveQrCode();
        return false;
    }
}
