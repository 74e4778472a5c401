/*
 * Turns an Alipay authorization outcome into a long toast on LoginFragment's activity. A non-empty
 * resultStatus takes precedence and is matched against its own codes. resultCode is checked only
 * when resultStatus is empty. A code that matches no case shows nothing.
 */
package com.garsarix.paysdk.ui.account;

import android.text.TextUtils;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UiHelper;

class AlipayResultRunnable implements Runnable {

    final LoginFragment owner;
    final String resultStatus;// 调用结果
    final String resultCode; // 调用错误码

    AlipayResultRunnable(LoginFragment fragment, String resultStatus, String resultCode) {

        this.owner = fragment;
        this.resultStatus = resultStatus;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Example: status "202" with code "6001" shows only the system-exception toast, because
        // the code branch is skipped.
        if (!TextUtils.isEmpty(resultStatus)) {
            switch (resultStatus) {
                case "1005":
                    // 账户被冻结.
                    UiHelper.showLongToast(owner.activity, R.string.user_login_alipay_account_freeze);
                    break;
                case "202":
                    // 系统异常.
                    UiHelper.showLongToast(owner.activity, R.string.user_login_alipay_system_exception);
                    break;
                case "713":
                    // 不能转换为openId.
                    UiHelper.showLongToast(owner.activity, R.string.user_login_alipay_not_convert_openid);
                    break;
            }

        } else {

            // resultCode must be non-null here, since a switch on a null String throws
            // NullPointerException.
            switch (resultCode) {
                case "6001":
                    // 用户取消授权.
                    UiHelper.showLongToast(owner.activity, R.string.user_login_alipay_user_cancel);
                    break;
                case "6002":
                    // 网络连接出错.
                    UiHelper.showLongToast(owner.activity, R.string.user_login_alipay_connection_error);
                    break;
                case "4000":
                    // 请求时系统错误.
                    UiHelper.showLongToast(owner.activity, R.string.user_login_alipay_request_system_exception);
                    break;
            }
        }
    }
}
