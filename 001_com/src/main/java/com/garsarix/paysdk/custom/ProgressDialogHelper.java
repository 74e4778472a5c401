/*
 * Shows and hides one modal dialog inflated from progress_layout over the given Activity. The
 * single cached field ties show and dismiss together, so calls are expected to come in pairs.
 */
package com.garsarix.paysdk.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.garsarix.paysdk.R;

public class ProgressDialogHelper {
	private AlertDialog progressDialog;
	private Activity activity;

	public ProgressDialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		// A second show while the dialog is up does nothing, so repeated calls never stack
		// dialogs.
		if (progressDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setView(LayoutInflater.from(activity).inflate(R.layout.progress_layout, null));
			progressDialog = builder.create();
			// A fully transparent window background leaves only the inflated layout visible.
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public void dismiss() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next show build a fresh dialog instead of reusing a
			// dismissed one.
			progressDialog = null;
		}
	}
}
