/*
 * Click listener that switches MessageActivity from tab 1 back to tab 0 and shows the fragment
 * built with argument 0. That fragment is created once and then reused.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

import com.garsarix.paysdk.ui.account.MessageFragment;

class MessageUnreadClickListener implements View.OnClickListener{
    final MessageActivity activity;

    MessageUnreadClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {//未读的点击事件
        if (activity.selectedTab == 1) {
            activity.selectedTab = 0;
            activity.selectTab(activity.selectedTab);
            // The fragment is built on the first switch, and the activity's kickoutDispatcher is
            // attached as its data listener before it is shown.
            if (activity.readFragment == null) {
                activity.readFragment = MessageFragment.newInstance(activity.userInfo,
                        0);
                activity.readFragment.setDataListener(activity.kickoutDispatcher);
            }
            activity.switchFragment(activity.readFragment, "UnreadMessageFragment");
        }
    }
}
