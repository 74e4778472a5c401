/*
 * Caches the name, amount, applicable-games, expiry and view-all button views of one voucher row.
 */
package com.garsarix.paysdk.adapter;

import android.widget.Button;
import android.widget.TextView;

class VoucherItemHolder {
    final GameVoucherAdapter owner;

    TextView name;
    TextView value;
    TextView fitField;
    TextView timeLimit;
    Button watchAllButton;

    VoucherItemHolder(GameVoucherAdapter owner) {
        this.owner = owner;
    }
}
