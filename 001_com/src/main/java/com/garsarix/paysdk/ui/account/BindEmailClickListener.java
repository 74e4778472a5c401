/*
 * Handles the bind-email button. It validates the trimmed address from the fragment's email field,
 * shows a loading dialog and sends a ChannelParam request through RequestDispatcher, with a
 * BindEmailCodeCallback receiving the reply.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.PasswordValidator;

class BindEmailClickListener implements View.OnClickListener {
    final BindingEmailFragment fragment;

    BindEmailClickListener(BindingEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        String email = fragment.emailEt.getText().toString().trim();
        // An invalid address stops here with a long toast, before any loading dialog or request.
        if (!PasswordValidator.isValidEmail(email)) {
            Toast.makeText(fragment.activity, fragment.activity.getText(R.string.binding_email_format_error), Toast.LENGTH_LONG).show();
            return;
        }
        DialogHelper.showLoading(fragment.activity);
        ChannelParam channelParam = new ChannelParam();
        channelParam.setChannelName(fragment.emailEt.getText().toString().trim());
        // Channel id 1 differs from the 2 used by the retrieve-password listeners. The url and
        // icon slots carry the account's login name and token.
        channelParam.setChannelId(1);
        channelParam.setChannelUrl(fragment.userInfo.getLoginName());
        channelParam.setChannelIcon(fragment.userInfo.getToken());
        RequestDispatcher.getInstance().sendRequest(fragment.activity, channelParam, new BindEmailCodeCallback(this), fragment.presenter);
    }
}
