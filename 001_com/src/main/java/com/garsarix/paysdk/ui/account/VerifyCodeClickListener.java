/*
 * Requests a verification code for the typed phone number. PasswordValidator checks the number
 * first, and an invalid one shows a long toast and sends nothing. A valid number shows the loading
 * dialog and dispatches a ChannelParam with the number, the fixed value 1, the login name and the
 * token. VerifyCodeCallback handles the reply.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.PasswordValidator;

class VerifyCodeClickListener implements View.OnClickListener {

    final BindPhoneFragment owner;

    VerifyCodeClickListener(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String phone = owner.phoneEdit.getText().toString().trim();
        if (!PasswordValidator.isValidPhoneNumber(phone)) {
            Toast.makeText(owner.activity, owner.activity.getText(R.string.user_register_phone_num_illegal_hint), Toast.LENGTH_LONG).show();
            return;
        }

        //真正的获取验证码
        DialogHelper.showLoading(owner.activity);

        ChannelParam channelParam = new ChannelParam();
        // The field is read and trimmed again here, so this sends the same text that passed
        // validation above.
        channelParam.setChannelName(owner.phoneEdit.getText().toString().trim());
        channelParam.setChannelId(1);
        channelParam.setChannelUrl(owner.userInfo.getLoginName());
        channelParam.setChannelIcon(owner.userInfo.getToken());

        RequestDispatcher.getInstance().sendRequest(owner.activity, channelParam, new VerifyCodeCallback(this), owner.infoListener);
    }

}
