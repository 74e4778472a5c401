/*
 * Resets the account switch icon to its collapsed drawable and refreshes the account field
 * whenever the saved-account popup opened by LoginFragment closes.
 */
package com.garsarix.paysdk.ui.account;

import android.widget.PopupWindow;

import com.garsarix.paysdk.R;

class AccountListDismissListener implements PopupWindow.OnDismissListener {
    final LoginFragment loginFragment;
    AccountListDismissListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onDismiss() {
        loginFragment.accountSwitchIcon.setImageResource(R.drawable.user_login_shrink);
        loginFragment.updateAccountView();
    }
}
