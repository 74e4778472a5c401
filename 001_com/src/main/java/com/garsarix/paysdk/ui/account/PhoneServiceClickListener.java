/*
 * Handles the service link at the bottom of the phone screen the same way as on the index screen:
 * it reports a statistics event and passes result 2015 to the fragment's listener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class PhoneServiceClickListener implements View.OnClickListener {
    final RetrievePasswordPhoneFragment fragment;

    PhoneServiceClickListener(RetrievePasswordPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "14", "101");
        fragment.listener.onResult(2015);
    }
}
