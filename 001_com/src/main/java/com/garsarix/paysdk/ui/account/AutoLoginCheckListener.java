/*
 * Stores the auto-login checkbox state under the "is_auto_login" preference on every change;
 * LoginFragment.initData reads it back and defaults to true.
 */
package com.garsarix.paysdk.ui.account;

import android.widget.CompoundButton;

import com.garsarix.paysdk.util.SharedPrefs;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener{
    final LoginFragment loginFragment;
    AutoLoginCheckListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefs.putBoolean(loginFragment.getActivity(), "is_auto_login", isChecked);
    }
}
