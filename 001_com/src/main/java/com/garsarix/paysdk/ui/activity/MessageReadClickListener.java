/*
 * Click listener that switches MessageActivity from tab 0 to tab 1 and shows the fragment built
 * with argument 1. That fragment is created and wired on first use.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

import com.garsarix.paysdk.ui.account.MessageFragment;

class MessageReadClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageReadClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {//已读的点击事件
        if (activity.selectedTab == 0) {
            activity.selectedTab = 1;
            activity.selectTab(activity.selectedTab);
            // The fragment is created lazily and cached on the activity, so later switches reuse
            // it instead of rebuilding it.
            if (activity.unreadFragment == null) {
                activity.unreadFragment = MessageFragment.newInstance(activity.userInfo,
                        1);
                activity.unreadFragment.setDataListener(activity.kickoutDispatcher);
            }
            activity.switchFragment(activity.unreadFragment, "ReadMessageFragment");
        }
    }
}
