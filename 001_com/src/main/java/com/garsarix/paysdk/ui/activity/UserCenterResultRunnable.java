/*
 * Runnable that UserCenterActivity posts with a parsed ApiResult. It dismisses the loading dialog,
 * toasts the result's message, and reports its code and message to PayCallbacks as a logout
 * failure.
 */
package com.garsarix.paysdk.ui.activity;

import android.widget.Toast;

import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.util.DialogHelper;

class UserCenterResultRunnable implements Runnable {
    final UserCenterActivity activity;
    final ApiResult result;

    UserCenterResultRunnable(UserCenterActivity activity, ApiResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoading();
        // The same message is shown to the user and also passed into the ErrorInfoBean.
        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setErrorMessage(result.getMessage());
        errorInfo.setStateCode(result.getCode());
        PayCallbacks.getInstance().notifyLogoutFail(errorInfo);
    }
}
