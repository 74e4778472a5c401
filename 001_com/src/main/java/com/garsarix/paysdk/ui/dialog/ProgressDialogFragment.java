/*
 * Shows a non-cancelable waiting dialog built from progress_layout on a transparent window. The
 * fragment must have an arguments Bundle, because onCreate and the "isShow" helpers read and write
 * it. dismiss and dismissAllowingStateLoss set "isShow" to false, and onActivityCreated dismisses
 * the new dialog whenever that flag is not true. The separate shown field is set by show and
 * cleared only by dismissAllowingStateLoss.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.garsarix.paysdk.R;

/**
 * 显示等待的对话框
 */

public class ProgressDialogFragment extends AppCompatDialogFragment {

    private String message;
    private AlertDialog progressDialog;

    private boolean shown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "Loading..." is used when the arguments have no "message" key.
        message = getArguments().getString("message", "Loading...");
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MaterialDialog);
        builder.setView(R.layout.progress_layout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return progressDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!getShowArgument()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is added only if it is not already attached. commitAllowingStateLoss lets
        // show run even after the activity has saved its state.
        shown = true;
        FragmentTransaction ft = manager.beginTransaction();
        if (!isAdded()) {
            ft.add(this, tag);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setShowArgument(false);
    }

    /**
     * 获取Show的参数
     */
    private boolean getShowArgument() {
        // Reads false when the key was never written.
        return getArguments().getBoolean("isShow");
    }

    /**
     * 设置是否显示的ARGUNENT
     */
    private void setShowArgument(boolean isShow) {
        getArguments().putBoolean("isShow",isShow);
    }



    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        setShowArgument(false);
        // Both flags are reset here, so isShown reports false after this kind of dismissal.
        shown =false;
    }

    public boolean isShown() {
        return shown;
    }



}
