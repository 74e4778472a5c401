/*
 * Runs on the UI thread when a logout reply parsed but carried a code other than 1000 or 1003. It
 * closes the shared progress dialog once, toasts the server's message and passes the server code
 * to the logout listener.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.widget.Toast;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.ApiResult;

class ServerErrorTask implements Runnable {
    final PayInsideCaller owner;
    final Activity activity;
    final ApiResult result;

    ServerErrorTask(PayInsideCaller owner, Activity activity, ApiResult result) {

        this.owner = owner;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (!owner.dialogDismissed) {
            owner.progressDialog.dismiss();
            owner.dialogDismissed = true;
        }
        Toast.makeText(
                activity,
                result.getMessage(),
                Toast.LENGTH_LONG)
                .show();
        // Only the state code is set here; the server message goes to the toast, not into the
        // bean.
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setStateCode(result.getCode());
        PayCallbacks.getInstance().notifyLogoutFail(errorInfo);
    }
}
