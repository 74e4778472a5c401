/*
 * Caches the six text views of one recharge-record row so RechargeRecordAdapter can refill a
 * recycled row without looking them up again.
 */
package com.garsarix.paysdk.adapter;

import android.widget.TextView;

class RechargeRecordViewHolder {

    TextView timeView;
    TextView rechargeMoneyView;
    TextView donateMoneyView;
    TextView osHintView;
    TextView payWayView;
    TextView payStateView;
    final RechargeRecordAdapter adapter;
    RechargeRecordViewHolder(RechargeRecordAdapter adapter) {
        this.adapter = adapter;
    }

}
