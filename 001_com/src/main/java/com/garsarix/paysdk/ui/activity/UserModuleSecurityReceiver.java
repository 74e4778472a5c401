/*
 * Broadcast receiver that asks UserModuleActivity to show the security notification dialog with
 * 6011 on any intent. Any exception that call throws is printed and swallowed.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserModuleSecurityReceiver extends BroadcastReceiver {
    final UserModuleActivity activity;

    UserModuleSecurityReceiver(UserModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            activity.showSecurityNotificationDialog(6011);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
