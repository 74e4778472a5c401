/*
 * Switches the new-password field between plain and masked text to follow the show-password
 * checkbox, then keeps the caret at the end after the swap.
 */
package com.garsarix.paysdk.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.garsarix.paysdk.util.DialogHelper;

class PasswordVisibilityListener implements OnCheckedChangeListener {

	final ModifyPasswordFragment fragment;

	PasswordVisibilityListener(ModifyPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the checkbox's own state, not the isChecked argument. Checked selects
		// HideReturnsTransformationMethod, which shows characters as typed.
		if (fragment.showPasswordCheckBox.isChecked()) {
			fragment.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		} else {
			fragment.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		DialogHelper.moveCursorToEnd(fragment.newPasswordInput);
	}
}
