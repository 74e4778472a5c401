/*
 * Receives the raw bytes of one banner image for the ImageView it was created with, and hands them
 * to UserCenterFragment.showBannerBitmap, which decodes and sets them on the UI thread.
 */
package com.garsarix.paysdk.ui.account;

import android.widget.ImageView;

import com.garsarix.paysdk.dispatch.RequestCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

class ImageLoadCallback implements RequestCallback {

    final UserCenterFragment fragment;
    final ImageView imageView;

    ImageLoadCallback(UserCenterFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(byte[] responseBytes) {
        fragment.showBannerBitmap(imageView, responseBytes);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // On failure the view keeps the placeholder drawable it was built with, and nothing is
        // retried.
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
    }

}
