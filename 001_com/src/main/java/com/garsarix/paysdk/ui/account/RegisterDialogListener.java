/*
 * Reacts to the image-text dialog shown after a successful registration. Either choice completes
 * registration through the fragment and then finishes its activity. Picking the message also
 * reports a statistics event with the message's category and content id and hands the message to
 * UserUtils.handleMessageClick first.
 */
package com.garsarix.paysdk.ui.account;

import android.content.DialogInterface;

import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.ui.dialog.ImageTextDialogCallback;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;

class RegisterDialogListener implements ImageTextDialogCallback {
    final RegisterFragment owner;

    RegisterDialogListener(RegisterFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onButtonClicked(DialogInterface dialog, int which) {
        owner.onRegisterComplete();
        owner.activity.finish();
    }

    @Override
    public void onImageTextSelected(ImageTextMessageContent message) {
        owner.onRegisterComplete();

        StatisticsReporter.reportEvent(owner.activity, "6", "102",
                message.getCategory() + "," + message.getContentId());
        UserUtils.handleMessageClick(owner.activity, message);
        owner.activity.finish();
    }
}
