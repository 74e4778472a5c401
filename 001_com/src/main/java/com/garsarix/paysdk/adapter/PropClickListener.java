/*
 * Forwards a tap on a prop row's action button to the adapter's item click listener, with the
 * PropMessage and the row's view type.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

import com.garsarix.paysdk.databean.PropMessage;

class PropClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final int position;
    final PropMessage message;
    final int viewType;

    PropClickListener(MessageAdapter adapter, int position, PropMessage message, int viewType) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // The position is tagged on the button under its own id, so the receiver can recover which
        // row was tapped.
        v.setTag(v.getId(), position);
        adapter.itemClickListener.onButtonClick(v, message, viewType);
    }
}
