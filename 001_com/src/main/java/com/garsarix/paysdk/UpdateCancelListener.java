package com.garsarix.paysdk;

import android.content.DialogInterface;

import com.garsarix.paysdk.util.StatisticsReporter;

/**
 * OnClickListener for "cancel" of the update dialog.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    final InitManager owner;

    UpdateCancelListener(InitManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancel after success is event 5/101; cancel after a failed init is 5/103.
        if (owner.initSuccess) {
            // 取消升级
            StatisticsReporter.reportEvent(owner.activity,
                    "5",
                    "101");
        } else {
            // 初始化失败 取消重试
            StatisticsReporter.reportEvent(owner.activity,
                    "5",
                    "103");
        }
        // Cancel goes to onCancel, which moves on to messages, not to the update target.
        owner.onCancel(dialogInterface, i, "check_update_dialog");
        owner.onConfirm(dialogInterface, "check_update_dialog");
        owner.updateDialogShowing = false;
    }
}
