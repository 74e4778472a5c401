/*
 * Receives the result of an order verification started by OrderQueryTask and reports it to the pay
 * listener that task holds. Both outcomes dismiss the loading dialog that the task opened and send
 * a statistics event: 202 on success, 203 on failure.
 */
package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.custom.StyledDialog;
import com.garsarix.paysdk.qzone.VerifyOrderListener;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.StatisticsReporter;

class OrderQueryCallback implements VerifyOrderListener {
    final OrderQueryTask owner;
    final StyledDialog dialog;

    OrderQueryCallback(OrderQueryTask owner, StyledDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CPOrderInfo orderInfo) {
        dialog.dismiss();
        // Passes on the order returned by the verification, not the task's own orderInfo.
        owner.listener.onPaySuccess(orderInfo);
        StatisticsReporter.reportEvent(owner.activity, "3", "202");
    }

    @Override
    public void onError(int code, String message) {
        StatisticsReporter.reportEvent(owner.activity, "3", "203");
        HmLogger.e("查询订单 -- " + message);
        dialog.dismiss();

        ErrorInfoBean bean = new ErrorInfoBean();
        bean.setStateCode(code);
        bean.setErrorMessage(message);
        owner.listener.onPayFailed(owner.orderInfo, bean);
    }
}
