/*
 * On click, records statistics event "14"/"101" and then reports result 2015 to the
 * LoginFragment's listener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class ButtonClickListener implements View.OnClickListener {

    final LoginFragment owner;

    ButtonClickListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {

        StatisticsReporter.reportEvent(owner.activity, "14", "101");
        owner.listener.onResult(2015);
    }
}
