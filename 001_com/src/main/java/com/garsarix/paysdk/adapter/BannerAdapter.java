/*
 * Supplies a pager with ImageViews from a shared list and maps an effectively unbounded position
 * onto that list by modulo, so the same views are reused in a cycle. instantiateItem attaches the
 * chosen view to the container and first detaches it from any earlier parent. destroyItem only
 * logs, so views stay attached until they are moved again.
 */
package com.garsarix.paysdk.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * Elements are cast to ImageView. The list must not be empty, since every lookup divides the
     * position by images.size().
     */
    private List images;

    public BannerAdapter(List images) {
        this.images = images;
    }

    // Effectively endless so the banner can keep cycling through the images.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("BannerAdapter", " instantiateItem() position = " + position
                    + ": image index = " + (position % images.size()));
        }
        // With 3 images, position 7 gives 7 % 3 = 1, so one ImageView instance backs positions 1,
        // 4, 7 and so on.
        ImageView imageView = (ImageView) images.get(position % images.size());
        if (imageView.getParent() == null) {
            container.addView(imageView, 0);
        } else {
            ((ViewGroup)imageView.getParent()).removeView(imageView);
            container.addView(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("BannerAdapter", " destroyItem() position = " + position
                    + ": image index = " + (position % images.size()));
        }
    }
}
