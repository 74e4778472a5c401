/*
 * Progress dialog for the support FragmentManager that cannot be cancelled and has a transparent
 * background. It uses the same MaterialDialog style and progress_layout as LoadingDialogFragment,
 * but passes the layout id to the builder instead of inflating the view itself.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garsarix.paysdk.R;

public class SimpleProgressDialogFragment extends AppCompatDialogFragment {

    public static SimpleProgressDialogFragment newInstance() {
        return new SimpleProgressDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MaterialDialog);
        builder.setView(R.layout.progress_layout);
        AlertDialog dialog=builder.create();
        // Clearing the window background removes the alert's frame, so only the progress layout
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void showProgress(FragmentManager fragmentManager) {
        // Shows the dialog under the fixed tag "ProgressDialogFragment", by which the fragment
        // manager can look it up later.
        show(fragmentManager,"ProgressDialogFragment");
    }

}
