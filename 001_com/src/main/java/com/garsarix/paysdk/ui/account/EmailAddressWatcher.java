package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the email, code and password fields: the reset button is enabled only while canSubmit() holds.
 */
class EmailAddressWatcher implements TextWatcher {

    final RetrievePasswordEmailFragment owner;

    EmailAddressWatcher(RetrievePasswordEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.resetButton.setEnabled(owner.canSubmit());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
