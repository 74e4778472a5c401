/*
 * Runs on the UI thread to finish a failed logout request. It closes the shared progress dialog at
 * most once and shows a fixed login-failure toast. It then passes the state code and message to
 * the logout listener as an ErrorInfoBean.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;

class LoginErrorTask implements Runnable {

    final PayInsideCaller owner;
    final Activity activity;
    final int stateCode;
    final String message;

    LoginErrorTask(PayInsideCaller owner, Activity activity, int stateCode, String message) {

        this.owner = owner;
        this.activity = activity;
        this.stateCode = stateCode;
        this.message = message;
    }

    @Override
    public void run() {
        // The dismissed flag on the owner is shared with the other tasks and with onPause, so
        // whichever of them runs first is the one that closes the dialog.
        if (!owner.dialogDismissed) {
            owner.progressDialog.dismiss();
            owner.dialogDismissed = true;
        }
        Toast.makeText(
                activity,
                activity.getString(R.string.user_login_fail_hint),
                Toast.LENGTH_LONG)
                .show();
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setStateCode(stateCode);
        errorInfo.setErrorMessage(message);
        PayCallbacks.getInstance().notifyLogoutFail(errorInfo);
    }
}
