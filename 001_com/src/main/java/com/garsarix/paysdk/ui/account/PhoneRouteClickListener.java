/*
 * Handles the index screen's phone option: it reports a statistics event, then passes result 2006
 * to the fragment's ActionCallback listener, which is set in onAttach.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class PhoneRouteClickListener implements View.OnClickListener {
    final RetrievePasswordIndexFragment fragment;

    PhoneRouteClickListener(RetrievePasswordIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.reportEvent(fragment.activity, "11", "101");
        fragment.listener.onResult(2006);
    }
}
