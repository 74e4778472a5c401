/*
 * Handles the service link at the bottom of the index screen. It reports a statistics event and
 * passes result 2015 to the fragment's ActionCallback listener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class IndexServiceClickListener implements View.OnClickListener {
    final RetrievePasswordIndexFragment fragment;

    IndexServiceClickListener(RetrievePasswordIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "14", "101");
        fragment.listener.onResult(2015);
    }
}
