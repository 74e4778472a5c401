/*
 * Click handler that dismisses a MessageDialogFragment and then passes its content to the
 * listener's onImageTextSelected.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final MessageDialogFragment dialog;

    DialogDismissClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onImageTextSelected(dialog.content);
    }
}
