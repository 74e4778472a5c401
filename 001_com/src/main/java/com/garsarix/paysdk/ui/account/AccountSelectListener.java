/*
 * Reacts to taps in LoginFragment's history account list. Choosing an entry fills the account
 * field, and removing one deletes it; either action closes the list.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.adapter.HistoryActionListener;
import com.garsarix.paysdk.databean.UserRecordBean;

class AccountSelectListener implements HistoryActionListener {

    final LoginFragment owner;

    AccountSelectListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onAccountSelected(UserRecordBean record) {
        // 选中一个历史账号
        owner.accountEdit.setText(record.getAccountName());
        // Puts the cursor after the filled name, e.g. at index 5 for a five-character account
        // name.
        owner.accountEdit.setSelection(record.getAccountName().length());
        owner.dismissAccountList();
    }

    @Override
    public void onAccountRemove(UserRecordBean record, int position) {
        // 删除指定的历史账号
        owner.removeAccount(record, position);
        // The adapter is refreshed after the removal and before the list is closed.
        owner.accountAdapter.notifyDataSetChanged();
        owner.dismissAccountList();
    }
}
