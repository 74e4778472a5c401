/*
 * Posted to the UI thread by handleForceLogout to show the long logout-replace-account hint toast;
 * it touches no shared state.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.widget.Toast;

import com.garsarix.paysdk.R;

class LogoutReplaceHintTask implements Runnable {
    final PayInsideCaller owner;
    final Activity activity;

    LogoutReplaceHintTask(PayInsideCaller owner, Activity activity) {

        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(
                activity,
                activity.getString(R.string.logout_replace_account_hint),
                Toast.LENGTH_LONG)
                .show();
    }
}
