/*
 * Logout confirmation that cannot be cancelled, with two buttons whose listeners report through an
 * optional DialogCallback along with the fragment tag. Because back presses and outside touches
 * are blocked, the buttons are the way out. The onCancel override only runs if the dialog is
 * cancelled in code.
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

public class LogoutDialogFragment extends AppCompatDialogFragment {
    /**
     * Package-visible for LogoutCancelListener and LogoutConfirmListener; while it is null, every
     * outcome is dropped.
     */
    DialogCallback listener = null;

    public void setListener(DialogCallback dialogListener) {
        this.listener = dialogListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.logout_dialog_title);
        builder.setNegativeButton(R.string.logout_dialog_negative_text, new LogoutCancelListener(this));
        builder.setPositiveButton(R.string.logout_dialog_positive_text, new LogoutConfirmListener(this));
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal reports onConfirm. So after the negative button, the callback receives
        // onCancel with the button and then this onConfirm as well.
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
