package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches every input of the register screen: the affirm button is enabled only while canSubmit() holds.
 */
class RegisterPhoneWatcher implements TextWatcher {

    final RegisterFragment owner;

    RegisterPhoneWatcher(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.affirmButton.setEnabled(owner.canSubmit());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
