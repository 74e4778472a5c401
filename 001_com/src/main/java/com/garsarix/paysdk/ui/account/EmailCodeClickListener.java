/*
 * Handles the get-code button of the email retrieve-password screen. It records a statistics
 * event, validates the trimmed email, shows a loading dialog and dispatches a ChannelParam request
 * whose reply goes to EmailCodeCallback.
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

class EmailCodeClickListener implements View.OnClickListener {
    final RetrievePasswordEmailFragment fragment;

    EmailCodeClickListener(RetrievePasswordEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The event is reported on every click before validation, so rejected addresses are
        // counted too.
        StatisticsReporter.reportEvent(fragment.activity, "11", "107");

        String email = fragment.emailEdit.getText().toString().trim();
        if (!PasswordValidator.isValidEmail(email)) {
            Toast.makeText(fragment.activity, fragment.activity.getText(R.string.retrieve_password_email_format_error), Toast.LENGTH_LONG).show();
            return;
        }

        DialogHelper.showLoading(fragment.activity);
        ChannelParam channelParam = new ChannelParam();
        channelParam.setChannelName(fragment.emailEdit.getText().toString().trim());
        // Channel id 2 with null url and icon is the same shape PhoneCodeClickListener sends; only
        // the name slot differs, carrying the address.
        channelParam.setChannelId(2);
        channelParam.setChannelUrl(null);
        channelParam.setChannelIcon(null);
        RequestDispatcher.getInstance().sendRequest(fragment.activity, channelParam, new EmailCodeCallback(this), fragment.requestHolder);
    }
}
