/*
 * Runnable that shows a long toast with the logout hint string. BaseActivity posts it to the UI
 * thread when a session is kicked out.
 */
package com.garsarix.paysdk.ui.base;

import android.widget.Toast;

import com.garsarix.paysdk.R;

class LogoutHintTask implements Runnable {
    final BaseActivity activity;

    LogoutHintTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(activity,
                activity.getString(R.string.logout_replace_account_hint),
                Toast.LENGTH_LONG);
        toast.show();
    }
}
