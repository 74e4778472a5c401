package com.garsarix.paysdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Task for decoding image byte array into bitmap and show it on screen.
 */
class BitmapDisplayTask implements Runnable {

    // The update manager creating this bitmap display task.
    final InitManager owner;
    // The image raw bytes.
    final byte[] imageBytes;
    // The ImageView to hold decoded bitmap.
    final ImageView imageView;

    BitmapDisplayTask(InitManager owner, byte[] imageBytes, ImageView imageView) {
        this.owner = owner;
        this.imageBytes = imageBytes;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // 图片二进制流转Bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
                imageBytes.length);
        // 设置图片
        imageView.setImageBitmap(bitmap);
    }
}
