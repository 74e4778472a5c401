/*
 * Handles a replaced account on behalf of QuickPayDialog: it shows a hint toast, logs out in the
 * background, clears the stored user info, finishes the host activity, reports logout success and
 * opens UserModuleActivity.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.util.UserUtils;

class AccountReplacedTask implements Runnable {

    final QuickPayDialog dialog;

    AccountReplacedTask(QuickPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(dialog.context, dialog.context.getString(R.string.logout_replace_account_hint), Toast.LENGTH_SHORT)
                .show();
        UserUtils.logoutInBackground((Activity) dialog.context);
        UserState.setUserInfo((UserInfo) null);
        if (!((Activity) dialog.context).isFinishing()) {
            ((Activity) dialog.context).finish();
        }
        PayCallbacks.getInstance().notifyLogoutSuccess();
        // The user info was cleared just above, so the user_info extra that startActivityOfClass
        // bundles is read after that reset.
        dialog.startActivityOfClass(UserModuleActivity.class);
    }
}
