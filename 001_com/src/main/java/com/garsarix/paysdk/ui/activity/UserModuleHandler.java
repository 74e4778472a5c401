/*
 * Routes UserModuleActivity's handler messages. 5001 goes back to the activity's handleMessage,
 * 6031 registers the finish receiver, 6023 shows the security notification dialog, 6030 dismisses
 * loading and finishes, and 2003 swaps in the login fragment. Unlisted codes are ignored.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garsarix.paysdk.ui.account.LoginFragment;
import com.garsarix.paysdk.ui.dialog.SecurityDialogFragment;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

class UserModuleHandler extends Handler {
    final UserModuleActivity activity;

    UserModuleHandler(UserModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int message = msg.what;
        switch (message) {
            case 5001:
                activity.handleMessage(msg);
                break;
            case 6031:
                activity.registerFinishReceiver();
                break;
            case 6023://显示安全通知
                // The security level arrives in the message's arg1 and is passed to the dialog as
                // "security_level".
                int state = msg.arg1;
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("UserModuleActivity", "handleMessage() mSecurityLevel = " + state);
                }
                // The dialog instance is kept and reused, and a fresh Bundle replaces its
                // arguments before each show.
                if (activity.securityNotificationDialog == null) {
                    activity.securityNotificationDialog = new SecurityDialogFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("security_level", state);
                activity.securityNotificationDialog.setArguments(bundle);
                activity.securityNotificationDialog.show(activity.getSupportFragmentManager(),
                        "security_notification");
                break;
            case 6030:
                DialogHelper.dismissLoading();
                activity.finish();
                break;
            case 2003://处理登录
                // The login fragment is created and given the kickoutDispatcher only once, then
                // reused on later 2003 messages.
                if (activity.loginFragment == null) {
                    activity.loginFragment = new LoginFragment();
                    activity.loginFragment.setLoginConfig(activity.kickoutDispatcher);
                }
                activity.replaceFragmentWithAnimation(activity.loginFragment, "LoginFragment");
                break;
            default:
        }
    }
}
