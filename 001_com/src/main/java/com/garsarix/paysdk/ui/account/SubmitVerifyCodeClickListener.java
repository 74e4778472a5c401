/*
 * Requests a password-change verification code when the button is clicked. It records the click,
 * shows the loading dialog and sends a ChannelParam built from the fragment's user info. The
 * request goes through the fragment's taskHandler, and CheckCodeCallback handles the reply.
 */
package com.garsarix.paysdk.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.util.DialogHelper;

import static com.garsarix.paysdk.util.FeatureFlags.isTestMode;
import static com.garsarix.paysdk.util.HMLogger.logDebug;

/**
 * 获取验证码的点击监听器
 */
class SubmitVerifyCodeClickListener implements View.OnClickListener {

    final ModifyPasswordFragment fragment;

    SubmitVerifyCodeClickListener(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recordEvent("101"); // 点击验证码的统计

        DialogHelper.showLoading(fragment.activity);

        // 发起获取验证码的网络请求
        ChannelParam param = new ChannelParam();

        // The mobile number is sent when set, otherwise the email; if both are empty, the email
        // value is still used.
        String userName = !TextUtils.isEmpty(fragment.userInfo.getMobile())
                ? fragment.userInfo.getMobile() : fragment.userInfo.getEmail();

        if (isTestMode()) {
            logDebug("UserCenterFragment", "UserCenterFragment : setListenerForViews() : phoneNum or email is " + userName);
        }

        param.setChannelName(userName);
        // This request fills the ChannelParam fields as follows: name holds the contact, id the
        // fixed value 5, url the login name and icon the token.
        param.setChannelId(5);
        param.setChannelUrl(fragment.userInfo.getLoginName());
        param.setChannelIcon(fragment.userInfo.getToken());

        RequestDispatcher.getInstance().sendRequest(fragment.activity,
                param, new CheckCodeCallback(this), fragment.taskHandler);
    }

}
