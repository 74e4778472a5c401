/*
 * Closes the sign dialog without reporting any event, then tells its listener, if one is set, that
 * signing was skipped.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AliNoPwdSignDialog dialog;

    CancelClickListener(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onSkipped();
        }
    }
}
