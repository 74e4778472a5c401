/*
 * Callbacks from the history account list, either for picking an account or for removing one at a
 * row position.
 */
package com.garsarix.paysdk.adapter;

import com.garsarix.paysdk.databean.UserRecordBean;

public interface HistoryActionListener {
    public void onAccountSelected(UserRecordBean user);
    public void onAccountRemove(UserRecordBean user, int postion);
}
