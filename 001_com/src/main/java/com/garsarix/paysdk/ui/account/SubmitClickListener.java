/*
 * Submits a password change. It records an event and checks the trimmed new password with
 * PasswordValidator. An invalid password only shows a toast; a valid one shows a loading dialog
 * and dispatches a ShippingParam request with a ModifyPasswordCallback and the fragment's
 * taskHandler.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.g.b.apiparams.ShippingParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.PasswordValidator;

class SubmitClickListener implements OnClickListener {

	final ModifyPasswordFragment fragment;

	SubmitClickListener(ModifyPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.recordEvent("");
		String nPassword = fragment.newPasswordInput.getText().toString().trim();
		if (!PasswordValidator.isValidPassword(nPassword)) {
			Toast.makeText(fragment.activity, fragment.activity.getText(R.string.modify_password_new_password_err),
					Toast.LENGTH_SHORT).show();
		} else {
			DialogHelper.showLoading(fragment.activity);
			ShippingParam param = new ShippingParam();
			// The ShippingParam setters carry the change fields in this order: old password, login
			// name, token, verification code and new password. Each text input is trimmed before
			// it is set.
			param.setRecipientPhone(fragment.oldPasswordInput.getText().toString().trim());
			param.setRecipientName(fragment.userInfo.getLoginName());
			param.setDetailAddress(fragment.userInfo.getToken());
			param.setPostalCode(fragment.verifyCodeInput.getText().toString().trim());
			param.setProvince(fragment.newPasswordInput.getText().toString().trim());
			RequestDispatcher.getInstance().sendRequest(fragment.activity, param, new ModifyPasswordCallback(this),
					fragment.taskHandler);
		}
	}
}
