/*
 * Runnable for UserModuleActivity that shows the parsed ApiResult's message as a long toast and
 * copies its code and message into a new ErrorInfoBean.
 */
package com.garsarix.paysdk.ui.activity;

import android.widget.Toast;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.ApiResult;

class UserModuleResultRunnable implements Runnable {
    final UserModuleActivity activity;
    final ApiResult result;

    UserModuleResultRunnable(UserModuleActivity activity, ApiResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // The toast uses the server's message directly.
        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setStateCode(result.getCode());
        errorInfo.setErrorMessage(result.getMessage());
    }
}
