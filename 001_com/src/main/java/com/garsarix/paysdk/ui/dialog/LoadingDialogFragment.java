/*
 * Progress dialog that cannot be cancelled, built on the platform DialogFragment rather than the
 * support one. It is therefore shown through the platform FragmentManager. It inflates
 * progress_layout into an alert styled with MaterialDialog.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.garsarix.paysdk.R;

public class LoadingDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MaterialDialog);
        builder.setView(LayoutInflater.from(getActivity()).inflate(R.layout.progress_layout,null));
        Dialog dialog=builder.create();
        // The transparent window background hides the alert's own frame, leaving only the inflated
        // progress layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
