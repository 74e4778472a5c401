package com.garsarix.paysdk;

import android.view.View;

/**
 * OnClickListener for close button of message dialog.
 */
class MessageCloseListener implements View.OnClickListener {

    // The update manager creating this message close listener.
    final InitManager owner;

    MessageCloseListener(InitManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the result is reported through onCloseClicked.
        owner.messageDialog.dismiss();
        owner.messageDialogShowing = false;
        owner.onCloseClicked(owner.messageDialog);
    }
}
