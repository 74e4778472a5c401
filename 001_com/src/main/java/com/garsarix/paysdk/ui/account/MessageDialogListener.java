/*
 * Handles the image-text message dialog for LoginFragment. Both the button and a chosen item
 * report login success first and finish the host activity last. A chosen item also records a
 * statistics event and goes to UserUtils.handleMessageClick.
 */
package com.garsarix.paysdk.ui.account;

import android.content.DialogInterface;

import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.ui.dialog.ImageTextDialogCallback;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;

class MessageDialogListener implements ImageTextDialogCallback {

    final LoginFragment owner;

    MessageDialogListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onButtonClicked(DialogInterface dialog, int which) {

        owner.notifyLoginSuccess();
        owner.getActivity().finish();
    }

    @Override
    public void onImageTextSelected(ImageTextMessageContent content) {

        owner.notifyLoginSuccess();
        // The event extra is "category,id", e.g. "3,17" for category 3 and id 17.
        StatisticsReporter.reportEvent(owner.activity, "6", "102", content.getCategory() + "," + content.getId());
        UserUtils.handleMessageClick(owner.activity, content);
        owner.getActivity().finish();
    }
}
