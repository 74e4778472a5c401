/*
 * Holds the container and two text views of one price row, found once when the row is inflated so
 * ActPriceAdapter can reuse them through the view tag.
 */
package com.garsarix.paysdk.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;

class ActPriceViewHolder {

    final ActPriceAdapter adapter;

    LinearLayout container;
    TextView amountText;
    TextView backAmountText;

    public ActPriceViewHolder(ActPriceAdapter actPriceAdapter, View view) {
        adapter = actPriceAdapter;
        container = (LinearLayout) view.findViewById(R.id.item_container);
        amountText = (TextView) view.findViewById(R.id.tv_recharge_amount);
        backAmountText = (TextView) view.findViewById(R.id.tv_recharge_back_amount);
    }
}
