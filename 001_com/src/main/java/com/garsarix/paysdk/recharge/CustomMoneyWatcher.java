package com.garsarix.paysdk.recharge;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the custom amount. A typed change makes the calculated rebate stale, so the shown values
 * go back to 0.0 until the player calculates again. Text set while the input is locked (by
 * disableCustomInput) is ignored.
 */
class CustomMoneyWatcher implements TextWatcher {
    final RechargeFragment fragment;

    CustomMoneyWatcher(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.customMoneyEdit.isFocusable()) {
            fragment.resetBackMoneyDisplay();
        }
    }
}
