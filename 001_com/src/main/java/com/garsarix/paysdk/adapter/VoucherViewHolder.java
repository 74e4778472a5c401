/*
 * Caches the child views of one inflated voucher row for reuse across binds. It includes the
 * switch view used to expand the scope line.
 */
package com.garsarix.paysdk.adapter;

import android.widget.Button;
import android.widget.TextView;

class VoucherViewHolder {
    TextView titleView;
    TextView moneyView;
    TextView validDateView;
    TextView useFieldView;
    TextView switchView;
    TextView timeView;
    Button actionButton;
    final MessageAdapter adapter;

    VoucherViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
