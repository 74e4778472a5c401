/*
 * Switches the register password field between plain and masked text whenever the show-password
 * box changes.
 */
package com.garsarix.paysdk.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterFragment owner;

    RegisterPasswordVisibilityListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod shows the text as typed; PasswordTransformationMethod
        // masks it.
        if (owner.showPasswordCheckBox.isChecked()) {
            owner.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            owner.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character so that typing continues at the end after the
        // switch.
        owner.passwordEdit.setSelection(owner.passwordEdit.getText().length());
    }
}
