/*
 * Handles the reset button on the email retrieve-password screen. It reports a statistics event,
 * checks the trimmed new password and shows a loading dialog. It then sends a SessionParam
 * carrying the email, verification code and new password, with the reply going to
 * EmailResetCallback.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.SessionParam;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.PasswordValidator;
import com.garsarix.paysdk.util.StatisticsReporter;

class EmailResetClickListener implements View.OnClickListener {
    final RetrievePasswordEmailFragment fragment;

    EmailResetClickListener(RetrievePasswordEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "11", "108");

        String password = fragment.passwordEdit.getText().toString().trim();

        // Only the password is checked here; the email and code fields are sent as typed, even
        // when empty.
        if (!PasswordValidator.isValidPassword(password)) {
            Toast.makeText(fragment.activity, fragment.activity.getText(R.string.user_register_password_illegal_hint), Toast.LENGTH_LONG).show();
            return;
        }

        DialogHelper.showLoading(fragment.activity);

        SessionParam sessionParam = new SessionParam();
        // The id, token and user slots carry the email, code and password respectively.
        // RetrievePasswordPhoneFragment.submitReset uses the same layout, with the phone number in
        // the id slot.
        sessionParam.setSessionId(fragment.emailEdit.getText().toString().trim());
        sessionParam.setSessionToken(fragment.verifyCodeEdit.getText().toString().trim());
        sessionParam.setSessionUser(fragment.passwordEdit.getText().toString().trim());

        RequestDispatcher.getInstance().sendRequest(fragment.activity, sessionParam, new EmailResetCallback(this), fragment.requestHolder);

    }
}
