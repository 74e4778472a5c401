/*
 * Caches the icon, title and red hint views of one user-center row of the other menu.
 */
package com.garsarix.paysdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OtherItemHolder {
    final UserCenterOtherAdapter owner;

    ImageView icon;
    TextView title;
    ImageView redHint;

    OtherItemHolder(UserCenterOtherAdapter owner) {
        this.owner = owner;
    }
}
