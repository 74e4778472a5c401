/*
 * Broadcast receiver that finishes the real-name auth activity when it gets the action
 * "ACTION_CLOSE"; every other action is ignored.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseActionReceiver extends BroadcastReceiver {
    final RealNameAuthActivity activity;

    CloseActionReceiver(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action gives null here, and switching on a null String throws
        // NullPointerException.
        switch (action) {
            case "ACTION_CLOSE":
                activity.finish();
                break;
            default:
                break;
        }
    }
}
