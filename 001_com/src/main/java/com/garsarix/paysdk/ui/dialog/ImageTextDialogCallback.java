package com.garsarix.paysdk.ui.dialog;

import android.content.DialogInterface;

import com.garsarix.paysdk.databean.ImageTextMessageContent;

/**
 * Receives dialog events: button clicks by index, and selection of the shown image-text content.
 */
public interface ImageTextDialogCallback {
    /**
     * Call when a button is clicked on the dialog.
     *
     * @param which which button is clicked
     */
    void onButtonClicked(DialogInterface dialog, int which);

    /**
     * Call when the image-text content is selected.
     *
     * @param content which ImageTextMessageContent is selected.
     * @see ImageTextMessageContent
     */
    void onImageTextSelected(ImageTextMessageContent content);
}
