/*
 * Toolbar menu listener for UserCenterActivity. The "other" item reports a statistics event and
 * swaps in the UserCenterOtherFragment, which is created once and cached on the activity.
 */
package com.garsarix.paysdk.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ui.account.UserCenterOtherFragment;
import com.garsarix.paysdk.util.StatisticsReporter;

class UserCenterMenuListener implements Toolbar.OnMenuItemClickListener {
    final UserCenterActivity activity;

    UserCenterMenuListener(UserCenterActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_other) {
            // The event is reported on every tap, before the fragment is created or reused.
            StatisticsReporter.reportEvent(
                    activity, "2",
                    "120");
            if (activity.fragmentSecond == null) {
                activity.fragmentSecond = UserCenterOtherFragment.newInstance();
                activity.fragmentSecond.setInfoListener(activity.kickoutDispatcher);
            }
            activity.replaceFragment(activity.fragmentSecond, "UserCenterOtherFragment");
        }
        // Every item returns true, so unmatched items are also treated as handled.
        return true;
    }
}
