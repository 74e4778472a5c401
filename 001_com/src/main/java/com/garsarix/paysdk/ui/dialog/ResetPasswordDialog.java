/*
 * Non-cancelable alert that shows a message whose string resource id arrives in the arguments. Its
 * one positive button reports to the hosting context through DialogCallback.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.DialogCallback;

public class ResetPasswordDialog extends AppCompatDialogFragment {

    private FragmentActivity activity;
    private int resetMessage;

    /**
     * Set in onAttach and cleared in onDetach; ResetPasswordClickListener reads it.
     */
    DialogCallback listener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arguments = getArguments();
        // Without arguments, resetMessage keeps its default of 0.
        if (arguments != null) {
            resetMessage = arguments.getInt("reset_password_message");
        }
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the alert with the activity cached in onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.retrieve_password_success_dialog_title);
        builder.setMessage(resetMessage);
        builder.setPositiveButton(R.string.dialog_test_positive_button_text, new ResetPasswordClickListener(this));
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement DialogCallback; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof DialogCallback) {
            listener = (DialogCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to a host that has gone.
        listener = null;
    }
}
