package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the old password, code and new password fields: the submit button is enabled only while hasAllInputs() holds.
 */
class OldPasswordTextWatcher implements TextWatcher {

    final ModifyPasswordFragment owner;

    OldPasswordTextWatcher(ModifyPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.submitButton.setEnabled(owner.hasAllInputs());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
