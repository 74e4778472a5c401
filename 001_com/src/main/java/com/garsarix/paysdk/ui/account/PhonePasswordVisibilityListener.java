/*
 * Switches the phone screen's password field between plain and masked text when the show-password
 * checkbox changes. It reads the state from the fragment's checkbox rather than the isChecked
 * argument.
 */
package com.garsarix.paysdk.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.garsarix.paysdk.util.DialogHelper;

class PhonePasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RetrievePasswordPhoneFragment fragment;

    PhonePasswordVisibilityListener(RetrievePasswordPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.showPasswordCheckBox.isChecked()) {
            fragment.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {

            fragment.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can reset the cursor position, so the cursor is moved
        // back to the end of the text.
        DialogHelper.moveCursorToEnd(fragment.passwordEditText);
    }
}
