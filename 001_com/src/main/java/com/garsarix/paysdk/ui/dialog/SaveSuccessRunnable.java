/*
 * Runs on the main thread after a save: it shows the save-success toast from string resources,
 * then dismisses the QR dialog.
 */
package com.garsarix.paysdk.ui.dialog;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.Utils;

class SaveSuccessRunnable implements Runnable {
    final QrCodeDialogFragment dialog;

    SaveSuccessRunnable(QrCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        UiHelper.showToastText(dialog.getActivity(), Utils.getStringById(dialog.getActivity(), R.string
                .user_login_save_success_hint));
        dialog.dismiss();
    }
}
