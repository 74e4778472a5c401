/*
 * Re-evaluates the email-binding confirm button on every text change, enabling it only when the
 * fragment's isInputFilled returns true. The other two hooks do nothing.
 */
package com.garsarix.paysdk.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

    final BindingEmailFragment owner;

    InputTextWatcher(BindingEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.affirmButton.setEnabled(owner.isInputFilled());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
