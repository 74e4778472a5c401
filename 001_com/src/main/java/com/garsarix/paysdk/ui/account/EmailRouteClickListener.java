/*
 * Handles the index screen's email option: it reports a statistics event, then passes result 2007
 * to the fragment's ActionCallback listener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class EmailRouteClickListener implements View.OnClickListener {
    final RetrievePasswordIndexFragment fragment;

    EmailRouteClickListener(RetrievePasswordIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "11", "102");
        fragment.listener.onResult(2007);
    }
}
