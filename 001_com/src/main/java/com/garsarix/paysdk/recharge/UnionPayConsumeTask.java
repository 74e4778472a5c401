/*
 * Runnable posted by UnionPayChannel.payConsume that opens the UnionPay payment screen on the UI
 * thread, using the channel's activity and the order id with mode "00".
 */
package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.databean.ConsumeOrder;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class UnionPayConsumeTask implements Runnable {
    final ConsumeOrder order;
    final UnionPayChannel channel;

    UnionPayConsumeTask(UnionPayChannel channel, ConsumeOrder order) {
        this.channel = channel;
        this.order = order;
    }

    @Override
    public void run() {
        UPPayAssistEx.startPayByJAR(channel.activity, PayActivity.class, null, null,
                order.getOrderId(), "00");
    }
}
