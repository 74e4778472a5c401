/*
 * Shows a two-button alert after a consume voucher is obtained and relays the outcome to an
 * optional DialogCallback. Each call passes the fragment tag, so one callback can tell dialogs
 * apart. The buttons report through their own listeners, while the lifecycle overrides report
 * dismissal and cancellation.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.DialogCallback;

public class ConsumeVoucherDialogFragment extends AppCompatDialogFragment {
    /**
     * Package-visible so the button listeners can reach it; while it is null, every outcome is
     * dropped.
     */
    DialogCallback listener = null;

    public void setListener(DialogCallback dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.message_get_consume_voucher_success_dialog_title);
        builder.setNegativeButton(R.string.message_get_consume_voucher_success_dialog_watch, new ConsumeVoucherWatchListener(this));
        builder.setPositiveButton(R.string.message_get_consume_voucher_success_dialog_ok, new ConsumeVoucherOkListener(this));
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, including the one a button click triggers. So after a
        // button the callback gets both the three-argument button call and this two-argument
        // onConfirm.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onConfirm(dialog, getTag());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(dialog, getTag());
        }
    }
}
