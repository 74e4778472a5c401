/*
 * Callback for message-row button taps, receiving the tapped view, its message and the row type.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

public interface OnItemButtonClickListener {
    void onButtonClick(final View view, final Object info, final int action);
}
