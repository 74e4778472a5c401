/*
 * Tracks the selected page of a looping image pager on UserCenterFragment. The raw page index is
 * wrapped by the number of image URLs, that slot's view counter is incremented, its indicator dot
 * is enabled and the previous dot is disabled.
 */
package com.garsarix.paysdk.ui.account;

import android.support.v4.view.ViewPager;

import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

class UserCenterPageListener implements ViewPager.OnPageChangeListener {

    final UserCenterFragment owner;

    UserCenterPageListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Wraps the raw index: page 7 with 3 images maps to slot 1. imageUrls must not be empty,
        // or the remainder divides by zero.
        position %= owner.imageUrls.length;

        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onPageSelected() newPosition = " + position);
        }

        owner.viewedFlags[position] += 1;
        owner.pointsLayout.getChildAt(position).setEnabled(true);
        owner.pointsLayout.getChildAt(owner.currentIndex).setEnabled(false);
        // currentIndex still held the previous slot for the dot above, which is why it is updated
        // last.
        owner.currentIndex = position;
    }

}
