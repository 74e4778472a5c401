/*
 * Click handler for a selectable row of RechargeReturnAdapter: it stores the row's position as the
 * adapter's selection and calls notifyDataSetChanged, so getView repaints the backgrounds and the
 * highlight moves to this row.
 */
package com.garsarix.paysdk.adapter;

import android.view.View;

import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

class RechargeReturnClickListener implements View.OnClickListener {
    final int position;
    final RechargeReturnAdapter adapter;

    RechargeReturnClickListener(RechargeReturnAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(FeatureFlags.isTestMode()){
            HMLogger.logDebug("RechargeReturnAdapter"," position = " + position );
        }
        adapter.selectedPosition =position;
        adapter.notifyDataSetChanged();
    }
}
