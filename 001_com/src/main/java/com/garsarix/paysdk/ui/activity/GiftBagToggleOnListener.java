/*
 * Click listener that switches a GiftBagActivity from tab 0 to tab 1. It writes the activity's
 * selectedTab before asking the activity to redraw.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;

class GiftBagToggleOnListener implements View.OnClickListener {
    final GiftBagActivity activity;

    GiftBagToggleOnListener(GiftBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedTab == 0) {
            activity.selectedTab = 1;
            activity.selectTab(1);
        }
    }
}
