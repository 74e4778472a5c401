/*
 * Handles the reset button on the phone retrieve-password screen. It reports a statistics event,
 * checks the trimmed new password and, if it passes, leaves building and sending the request to
 * the fragment's submitReset.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.PasswordValidator;
import com.garsarix.paysdk.util.StatisticsReporter;

class PhoneResetClickListener implements View.OnClickListener {
    final RetrievePasswordPhoneFragment fragment;

    PhoneResetClickListener(RetrievePasswordPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "11", "105");

        String password = fragment.passwordEditText.getText().toString().trim();
        // Only the password is checked here; the phone and code fields are not validated before
        // submitReset sends them.
        if (!PasswordValidator.isValidPassword(password)) {
            Toast.makeText(fragment.activity, fragment.activity.getText(R.string.user_register_password_illegal_hint), Toast.LENGTH_LONG).show();
            return;
        }

        fragment.submitReset();
    }
}
