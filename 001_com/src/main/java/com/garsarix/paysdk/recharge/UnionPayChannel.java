/*
 * Starts the UnionPay payment screen with the order id and a fixed mode string. payRecharge
 * launches it on the calling thread, while payConsume posts UnionPayConsumeTask to the UI thread
 * to do the same launch.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.os.Handler;

import com.garsarix.paysdk.databean.ConsumeOrder;
import com.garsarix.paysdk.databean.RechargeOrder;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayChannel implements PayChannel {

    Activity activity;
    private Handler handler;
    /**
     * UnionPayConsumeTask repeats this value as a literal, so both must change together.
     */
    private final String mode = "00";

    public UnionPayChannel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void payRecharge(RechargeOrder order) {
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
                order.getOrderId(), mode);
    }

    @Override
    public void payConsume(final ConsumeOrder order) {

        activity.runOnUiThread(new UnionPayConsumeTask(this, order));

    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
