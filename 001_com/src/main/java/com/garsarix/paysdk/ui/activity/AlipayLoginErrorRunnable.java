/*
 * Turns a failed login result into a long toast shown with the activity's context. The result code
 * is checked first and the result status is the fallback. A value not listed in either switch
 * shows nothing.
 */
package com.garsarix.paysdk.ui.activity;

import android.text.TextUtils;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UiHelper;

class AlipayLoginErrorRunnable implements Runnable {
    final String resultCode;
    final RealNameAuthActivity activity;
    final String resultStatus;

    AlipayLoginErrorRunnable(RealNameAuthActivity activity, String resultCode, String resultStatus) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.resultStatus = resultStatus;
    }

    @Override
    public void run() {
        // A non-empty result code always wins, and the status is then ignored even if it is set.
        // For example, code "202" with status "6001" shows only the message for "202".
        if (!TextUtils.isEmpty(this.resultCode)) {
            switch (resultCode) {
                case "713":
                    UiHelper.showLongToast(activity.context, R.string.user_login_alipay_not_convert_openid);
                    break;
                case "202":
                    UiHelper.showLongToast(activity.context, R.string.user_login_alipay_system_exception);
                    break;
                case "1005":
                    UiHelper.showLongToast(activity.context, R.string.user_login_alipay_account_freeze);
                    break;
                default:
                    break;
            }
        } else {
            // This branch is reached only when the code is empty or null. A null status here
            // throws NullPointerException, because switching on a null String does.
            switch (resultStatus) {
                case "4000":
                    UiHelper.showLongToast(activity.context, R.string.user_login_alipay_request_system_exception);
                    break;
                case "6001":
                    UiHelper.showLongToast(activity.context, R.string.user_login_alipay_user_cancel);
                    break;
                case "6002":
                    UiHelper.showLongToast(activity.context, R.string.user_login_alipay_connection_error);
                    break;
                default:
                    break;
            }
        }
    }
}
