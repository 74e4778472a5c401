/*
 * Process-wide holder for a single recharge double-confirm alert. showDoubleSureDialog fills a
 * custom layout with the subject and amount and wires its two buttons to the caller's listeners;
 * showDialog then replaces whatever alert was held before. dismissDialog closes the current alert,
 * and release also drops the singleton, so the next getInstance call builds a fresh manager.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garsarix.paysdk.R;

public class RechargeConfirmDialogManager {
    private static RechargeConfirmDialogManager instance = null;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private boolean wasShowing;
    private boolean locked;

    private RechargeConfirmDialogManager() {}

    public static RechargeConfirmDialogManager getInstance() {
        if (instance == null) {
            // Double-checked creation: the lock is taken only while instance is null, and the
            // second check stops two threads from both constructing a manager.
            synchronized (RechargeConfirmDialogManager.class) {
                if (instance == null) {
                    instance = new RechargeConfirmDialogManager();
                }
            }
        }
        return instance;
    }

    public void showDoubleSureDialog(
            Activity activity,
            String subjectName,
            String amount,
            View.OnClickListener okListener,
            View.OnClickListener cancelListener
    ) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_recharge_double_sure, null);
        TextView contentView = (TextView) dialogView.findViewById(R.id.recharge_double_content);
        // The string resource takes subjectName and amount as its two format arguments.
        contentView.setText(activity.getString(R.string.hmsdk_dialog_recharge_double_sure_content, subjectName, amount));
        // These clicks do not close the alert on their own, and back presses cannot either.
        // Closing is left to the caller's listeners or to dismissDialog.
        dialogView.findViewById(R.id.recharge_double_sure).setOnClickListener(okListener);
        dialogView.findViewById(R.id.recharge_double_cancel).setOnClickListener(cancelListener);
        showDialog(activity, dialogView);
    }

    private void showDialog(Activity activity, View contentView) {
        // A new builder and dialog replace the stored references, so any earlier dialog is
        // dismissed first.
        dismissDialog();
        builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        // While locked is set, release leaves both the dialog and the singleton untouched.
        if (locked) {
            return;
        }
        if (dialog != null) {
            wasShowing = dialog.isShowing();
            if (wasShowing) {
                dialog.dismiss();
            }
        }
        instance = null;
    }
}
