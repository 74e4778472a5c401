/*
 * Closes the message dialog on click, then hands its Dialog and message type to the fragment's
 * listener.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MessageDialogFragment dialog;

    CloseClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onButtonClicked(dialog.getDialog(), dialog.messageType);
    }
}
