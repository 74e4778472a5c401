/*
 * Caches the child views of one inflated prop row for reuse across binds; inflatePropView fills
 * the fields.
 */
package com.garsarix.paysdk.adapter;

import android.widget.Button;
import android.widget.TextView;

class PropViewHolder {
    TextView titleView;
    TextView returnRatioView;
    TextView timeView;
    TextView validDateView;
    Button actionButton;
    final MessageAdapter adapter;

    PropViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
