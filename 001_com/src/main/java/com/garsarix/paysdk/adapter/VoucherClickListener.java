/*
 * Forwards a tap on a voucher row's action button to the adapter's item click listener, with the
 * VoucherMessage and the row's view type, 2 or 3.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

import com.garsarix.paysdk.databean.VoucherMessage;

class VoucherClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final int position;
    final VoucherMessage message;
    final int viewType;

    VoucherClickListener(MessageAdapter adapter, int position, VoucherMessage message, int viewType) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // The position is stored under the button's own id so the receiver can read back which row
        // was tapped.
        v.setTag(v.getId(), position);
        adapter.itemClickListener.onButtonClick(v, message, viewType);
    }
}
