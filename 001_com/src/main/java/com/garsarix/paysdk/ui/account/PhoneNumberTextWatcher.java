package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the phone, code and password fields: the reset button is enabled only while isInputValid() holds.
 */
class PhoneNumberTextWatcher implements TextWatcher {

    final RetrievePasswordPhoneFragment owner;

    PhoneNumberTextWatcher(RetrievePasswordPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.resetButton.setEnabled(owner.isInputValid());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
