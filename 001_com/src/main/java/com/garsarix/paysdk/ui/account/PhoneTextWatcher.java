package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the phone and code fields: the confirm button is enabled only while canSubmit() holds.
 */
class PhoneTextWatcher implements TextWatcher {

    final BindPhoneFragment owner;

    PhoneTextWatcher(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.confirmButton.setEnabled(owner.canSubmit());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
