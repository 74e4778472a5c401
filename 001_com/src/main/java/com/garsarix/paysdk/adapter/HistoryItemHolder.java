/*
 * Looks up the account text and remove icon of one history row once, at inflation, so recycled
 * rows skip findViewById.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsarix.paysdk.R;

class HistoryItemHolder {
    TextView accountText;
    ImageView removeIcon;

    public HistoryItemHolder(View itemView) {
        accountText = (TextView)itemView.findViewById(R.id.history_user_account_tv);
        removeIcon = (ImageView)itemView.findViewById(R.id.history_item_remove_iv);
    }
}
