/*
 * Defers a PayManager.startQzonePay call. The activity, order and listener fixed at construction
 * are passed unchanged when run() executes, so the call can be posted to a handler or thread.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.OnPayListener;

class PayRunnable implements Runnable {
    final PayManager payManager;
    final Activity activity;
    final CPOrderInfo orderInfo;
    final OnPayListener listener;

    PayRunnable(PayManager payManager, Activity activity, CPOrderInfo info, OnPayListener listener) {
        this.payManager = payManager;
        this.activity = activity;
        this.orderInfo = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        payManager.startQzonePay(activity, orderInfo, listener);
    }
}
