/*
 * Handles the get-code button on the phone retrieve-password screen. It reports a statistics
 * event, validates the trimmed phone number, shows a loading dialog and sends a ChannelParam
 * request whose reply goes to PhoneCodeCallback.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.PasswordValidator;
import com.garsarix.paysdk.util.StatisticsReporter;

class PhoneCodeClickListener implements View.OnClickListener {
    final RetrievePasswordPhoneFragment fragment;

    PhoneCodeClickListener(RetrievePasswordPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reported on every click before validation, so rejected numbers are counted too.
        StatisticsReporter.reportEvent(fragment.activity, "11", "104");

        String phone = fragment.phoneEditText.getText().toString().trim();

        if (!PasswordValidator.isValidPhoneNumber(phone)) {
            Toast.makeText(fragment.activity, fragment.activity.getText(R.string.user_register_phone_num_illegal_hint), Toast.LENGTH_LONG).show();
            return;
        }

        DialogHelper.showLoading(fragment.activity);
        ChannelParam channelParam = new ChannelParam();
        channelParam.setChannelName(fragment.phoneEditText.getText().toString().trim());
        // Uses the same channel id 2 and null url and icon as the email code request; only the
        // name slot differs, carrying the phone number.
        channelParam.setChannelId(2);
        channelParam.setChannelUrl(null);
        channelParam.setChannelIcon(null);
        RequestDispatcher.getInstance().sendRequest(fragment.activity, channelParam, new PhoneCodeCallback(this), fragment.callback);

    }
}
