/*
 * Run on the UI thread, it decodes the downloaded banner bytes into a Bitmap and puts it on the
 * target ImageView.
 */
package com.garsarix.paysdk.ui.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class SetBitmapRunnable implements Runnable {

    final UserCenterFragment fragment;
    final byte[] imageBytes;
    final ImageView imageView;

    SetBitmapRunnable(UserCenterFragment fragment, byte[] imageBytes, ImageView imageView) {
        this.fragment = fragment;
        this.imageBytes = imageBytes;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // decodeByteArray returns null for bytes it can't decode, and that null is passed on to
        // the view.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        imageView.setImageBitmap(bitmap);
    }
}
