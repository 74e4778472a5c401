/*
 * Handles a tap on the message image: it closes the dialog, reports the init result through
 * onCloseClicked, then lets UserUtils act on the current message content.
 */
package com.garsarix.paysdk;

import android.view.View;

import com.garsarix.paysdk.util.UserUtils;

/**
 * OnClickListener for content part of message dialog.
 */
class MessageContentClickListener implements View.OnClickListener {

    final InitManager owner;

    MessageContentClickListener(InitManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.messageDialog.dismiss();
        owner.messageDialogShowing = false;
        owner.onCloseClicked(owner.messageDialog);
        UserUtils.handleMessageClick(owner.activity,
                owner.currentMessage.getContent());
    }
}
