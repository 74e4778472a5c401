/*
 * Forwards a tap on an image-text row's action button to the adapter's item click listener, with
 * the message content and the row's view type.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

import com.garsarix.paysdk.databean.ImageTextMessageContent;

class ImageTextClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final int position;
    final ImageTextMessageContent content;
    final int viewType;

    ImageTextClickListener(MessageAdapter adapter, int position, ImageTextMessageContent content, int viewType) {
        this.adapter = adapter;
        this.position = position;
        this.content = content;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // The row position is stored in the button's tag under its own id, so the receiver can
        // read it back with getTag(v.getId()).
        v.setTag(v.getId(), position);
        adapter.itemClickListener.onButtonClick(v, content, viewType);
    }
}
