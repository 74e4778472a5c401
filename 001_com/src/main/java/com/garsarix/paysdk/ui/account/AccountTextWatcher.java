package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the account and password fields: the login button is enabled only while isInputValid() holds.
 */
class AccountTextWatcher implements TextWatcher {

    final LoginFragment owner;

    AccountTextWatcher(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.loginButton.setEnabled(owner.isInputValid());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
