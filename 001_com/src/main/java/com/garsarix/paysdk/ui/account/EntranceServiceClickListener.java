/*
 * Forwards a tap on the entrance screen's service link to the host callback as code 2015, with no
 * checks on the fragment's state.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

class EntranceServiceClickListener implements android.view.View.OnClickListener {
    final EnterSecurityCenterFragment fragment;

    EntranceServiceClickListener(EnterSecurityCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onResult(2015);
    }
}
