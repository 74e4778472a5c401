/*
 * Groups the title, hint, value, subtitle and icon views, plus the root view, of one pay row for a
 * RechargeReturnAdapter.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PayItemHolder {
    TextView titleText;
    TextView hintText;
    TextView valueText;
    TextView subtitleText;
    ImageView iconView;
    View rootView;

    final RechargeReturnAdapter owner;

    PayItemHolder(RechargeReturnAdapter owner) {
        this.owner = owner;
    }
}
