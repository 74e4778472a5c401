/*
 * Handles taps on the service link of the email reset screen. It reports a statistics event and
 * passes result code 2015 to the fragment's host listener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class ServiceClickListener implements View.OnClickListener {
    final RetrievePasswordEmailFragment owner;

    ServiceClickListener(RetrievePasswordEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.reportEvent(owner.activity, "14", "101");
        owner.listener.onResult(2015);
    }
}
