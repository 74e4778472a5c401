/*
 * Handler for UserCenterActivity messages. 5001 is handed back to the activity's handleMessage.
 * 6004 shows the password-pass hint, hides the keyboard and brings up the security center
 * fragment. Other message codes are ignored.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;
import com.garsarix.paysdk.ui.account.SecurityCenterFragment;

class UserCenterHandler extends Handler {
    final UserCenterActivity activity;

    UserCenterHandler(UserCenterActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 5001:
                activity.handleMessage(msg);
                break;
            case 6004:
                UserUtils.showToast(activity,
                        activity.getString(R.string.enter_security_center_password_pass_hint));
                Utils.hideSoftInput(activity);
                // The fragment is built and wired once, and later 6004 messages reuse the cached
                // instance.
                if (activity.securityCenterFragment == null) {
                    // isFirst is cleared right after, so handleKickout runs only on the first
                    // creation.
                    if (activity.isFirst) {
                        activity.handleKickout();
                        activity.isFirst = false;
                    }
                    activity.securityCenterFragment = SecurityCenterFragment.newInstance();
                    activity.securityCenterFragment.setLoginHandler(activity.kickoutDispatcher);
                    activity.securityCenterFragment.setSecurityFeature(activity.securityFeature);
                }
                activity.replaceFragment(activity.securityCenterFragment, "SecurityCenterFragment");
                break;
            default:
        }
    }
}
