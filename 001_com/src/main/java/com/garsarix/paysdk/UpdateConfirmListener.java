package com.garsarix.paysdk;

import android.content.DialogInterface;

import com.garsarix.paysdk.util.StatisticsReporter;

/**
 * OnClickListener for "ok" button of update dialog.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    // The update manager creating this update dialog confirm listener.
    final InitManager owner;
    // The update type. 1 for forced update. 0 for optional update.
    final int mode;

    UpdateConfirmListener(InitManager owner, int updateMode) {
        this.owner = owner;
        mode = updateMode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Success sends 5/102 with 0 for optional or 1 for forced; after a failed init the retry
        // sends 5/104.
        if (owner.initSuccess) {
            // check mode
            if (mode == 0) {
                // 非强制升级
                StatisticsReporter.reportEvent(owner.activity,
                        "5",
                        "102",
                        0);
            } else {
                // 强制升级
                StatisticsReporter.reportEvent(owner.activity,
                        "5",
                        "102",
                        1);
            }
        } else {
            // 初始化失败 重试
            StatisticsReporter.reportEvent(owner.activity,
                    "5",
                    "104");
        }
        // The positive button goes to onConfirm, which either opens the update target or
        // retries init.
        owner.onConfirm(dialogInterface, i, "check_update_dialog");
        owner.onConfirm(dialogInterface, "check_update_dialog");
        owner.updateDialogShowing = false;
    }
}
