/*
 * Carries the result of the message-image download back to InitManager, which decodes and shows
 * the bytes. Errors are only logged.
 */
package com.garsarix.paysdk;

import android.widget.ImageView;

import com.garsarix.paysdk.dispatch.RequestCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

/**
 * Callback for downloading message image.
 */
class ImageLoadCallback implements RequestCallback {

    final InitManager owner;
    final ImageView imageView;

    ImageLoadCallback(InitManager owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(byte[] rawContent) {
        // showImageBitmap posts decoding and setImageBitmap to the UI thread through
        // runOnUiThread.
        owner.showImageBitmap(imageView, rawContent);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // On failure the placeholder image that loadMessageImage set before the request stays
        // shown.
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("InitSDK",
                    "onResponseError(): errorCode = " + errorCode + ": errorMessage = "
                            + errorMessage);
        }
    }
}
