/*
 * Forwards a tap on a history row's account text to the adapter's HistoryActionListener as a
 * selection of that account.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

import com.garsarix.paysdk.databean.UserRecordBean;

class HistoryAccountClickListener implements View.OnClickListener {
    final UserRecordBean info;
    final HistoryUserInfoAdapter adapter;

    HistoryAccountClickListener(HistoryUserInfoAdapter adapter, UserRecordBean info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAccountSelected(info);
    }
}
