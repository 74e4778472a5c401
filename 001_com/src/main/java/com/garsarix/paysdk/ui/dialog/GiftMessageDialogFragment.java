/*
 * Alert that cannot be cancelled, titled from the "gift_message_title" argument. Its two buttons
 * are handled by GiftCancelListener and GiftCertainListener.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garsarix.paysdk.R;

public class GiftMessageDialogFragment extends AppCompatDialogFragment {
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.title = args.getString("gift_message_title");
        }
        // This blocks back presses and outside touches, so the dialog only closes through one of
        // its two buttons.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title stays null when no arguments were set, which gives an alert without a title.
        builder.setTitle(title);
        builder.setNegativeButton(R.string.logout_dialog_negative_text, new GiftCancelListener(this));
        builder.setPositiveButton(R.string.message_gift_bag_dialog_certain, new GiftCertainListener(this));
        return builder.create();
    }
}
