/*
 * Caches the views of one user-center middle row: icon, title, content text, red dot and message
 * count badge.
 */
package com.garsarix.paysdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MiddleItemHolder {
    final UserCenterMiddleAdapter owner;

    ImageView icon;
    TextView title;
    TextView content;
    ImageView redPoint;
    TextView messageNum;

    MiddleItemHolder(UserCenterMiddleAdapter owner) {
        this.owner = owner;
    }
}
