/*
 * Non-cancelable alert whose body UiHelper builds from a security level, with confirm and cancel
 * buttons routed to an optional SecurityDialogListener. Create it with newInstance so the level
 * travels in the arguments, attach a listener, then call showDialog.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UiHelper;

/**
 * 账号安全等级提示弹框
 */
public class SecurityDialogFragment extends AppCompatDialogFragment {

    /**
     * Held only in this field, not in the arguments, so a fragment the system recreates has no
     * listener, and its buttons then only dismiss.
     */
    SecurityDialogListener listener;
    private int securityLevel = 0;

    public void setListener(SecurityDialogListener listener) {
        this.listener = listener;
    }

    public static SecurityDialogFragment newInstance(int securityLevel) {
        SecurityDialogFragment fragment = new SecurityDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_SECURITY_LEVEL", securityLevel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments as set by newInstance; a fragment built any other way has none, and
        // this line throws NullPointerException.
        securityLevel = getArguments().getInt("KEY_SECURITY_LEVEL");
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = UiHelper.getInstance().createSecurityLevelView(getActivity(), securityLevel);
        builder.setView(contentView);

        // Back presses and outside touches are blocked here and in onCreate, so the user closes
        // the dialog with one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_security_positive_button_text,
                new SecurityConfirmListener(this));
        builder.setNegativeButton(R.string.dialog_security_negative_button_text,
                new SecurityCancelListener(this));
        return builder.create();
    }

    /**
     * Shows the dialog with the given fragment manager.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "SecurityDialogFragment");
    }
}
