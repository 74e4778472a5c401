/*
 * Click listener that moves a GiftBagActivity from tab 1 back to tab 0. Clicks made while tab 0 is
 * already selected do nothing.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

class GiftBagToggleOffListener implements View.OnClickListener {
    final GiftBagActivity activity;

    GiftBagToggleOffListener(GiftBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedTab == 1) {
            activity.selectedTab = 0;
            activity.selectTab(activity.selectedTab);
        }
    }
}
