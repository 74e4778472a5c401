/*
 * Selects a voucher row on tap by writing its position into the adapter's selectedPosition and
 * redrawing the list. Tapping the row already selected returns early, so this listener never
 * clears a selection.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

class VoucherSelectListener implements View.OnClickListener {
    final int position;
    final GameVoucherAdapter adapter;

    VoucherSelectListener(GameVoucherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position == adapter.selectedPosition) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
