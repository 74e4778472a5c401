/*
 * Broadcast receiver that, for any intent it receives, reads the pay channel list from UserState
 * and asks UserModuleActivity to show its message dialog with code 6011.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsarix.paysdk.enter.UserState;

import java.util.List;

class UserModuleLoginReceiver extends BroadcastReceiver {
    final UserModuleActivity activity;

    UserModuleLoginReceiver(UserModuleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List channelList = UserState.getPayChannelList();
        activity.showMessageDialog(6011, channelList);
    }
}
