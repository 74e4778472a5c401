/*
 * Caches the child views of one inflated image-text row so MessageAdapter can rebind them without
 * looking them up again; inflateImageTextView fills the fields.
 */
package com.garsarix.paysdk.adapter;

import android.widget.Button;
import android.widget.TextView;

class ImageTextViewHolder {
    TextView titleView;
    TextView contentView;
    TextView switchView;
    TextView timeView;
    Button actionButton;
    final MessageAdapter adapter;

    ImageTextViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
