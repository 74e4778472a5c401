/*
 * Forwards a tap on a row's remove icon to the adapter's HistoryActionListener. It passes the
 * record and the row position captured when getView last bound the row.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

import com.garsarix.paysdk.databean.UserRecordBean;

class HistoryRemoveClickListener implements View.OnClickListener {
    final UserRecordBean info;
    final int position;
    final HistoryUserInfoAdapter adapter;

    HistoryRemoveClickListener(HistoryUserInfoAdapter adapter, UserRecordBean info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAccountRemove(info, position);
    }
}
