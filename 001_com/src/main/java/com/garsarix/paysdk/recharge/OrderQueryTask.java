/*
 * Starts an order verification when a completion callback fires. onComplete opens a loading
 * dialog, then asks QzonePayManager to verify the stored order. The dialog goes to
 * OrderQueryCallback, which closes it on either result and reads this task's activity, orderInfo
 * and listener fields to report back.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.custom.LoadingDialogBuilder;
import com.garsarix.paysdk.custom.StyledDialog;
import com.garsarix.paysdk.qzone.CompleteListener;
import com.garsarix.paysdk.qzone.QzonePayManager;
import com.garsarix.paysdk.util.HmLogger;

class OrderQueryTask implements CompleteListener {
    final PayManager payManager;
    final Activity activity;
    final CPOrderInfo orderInfo;
    final OnPayListener listener;

    OrderQueryTask(PayManager payManager, Activity activity, CPOrderInfo info, OnPayListener listener) {
        this.payManager = payManager;
        this.activity = activity;
        this.orderInfo = info;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
        StyledDialog dialog = builder.createDialog();
        dialog.show();
        HmLogger.e("开始查询订单");
        QzonePayManager.getInstance().verifyOrder(activity, this.orderInfo, new OrderQueryCallback(this, dialog));
    }
}
