package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the confirm button only while the password field is not blank.
 */
class PasswordTextWatcher implements TextWatcher {

    final EnterSecurityCenterFragment owner;

    PasswordTextWatcher(EnterSecurityCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.confirmButton.setEnabled(owner.passwordEdit.getText().toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
