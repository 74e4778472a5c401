/*
 * Runs on the UI thread after a successful logout reply. It closes the shared progress dialog once
 * and clears the stored user and the initialized flag. It then shows a short success toast,
 * notifies the logout listener and resets the Qzone pay manager.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.qzone.QzonePayManager;
import com.garsarix.paysdk.util.UserUtils;

import java.util.Map;

class LogoutSuccessTask implements Runnable {
    final PayInsideCaller host;
    final Activity activity;

    LogoutSuccessTask(PayInsideCaller host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!host.dialogDismissed) {
            host.progressDialog.dismiss();
            host.dialogDismissed = true;
        }
        UserUtils.logoutInBackground(activity);
        // The user is cleared before the listener is notified, so isLoggedIn already returns false
        // inside onLogoutSuccessed.
        UserState.setUserInfo(null);
        UserState.setInitialized(false);
        Toast.makeText(activity,
                activity.getString(R.string.logout_success_hint),
                Toast.LENGTH_SHORT)
                .show();
        PayCallbacks.getInstance().notifyLogoutSuccess();
        QzonePayManager.reset();
        QzonePayManager.setUserInfo((Map) null);
    }
}
