/*
 * Common entry for Alipay, UnionPay and WeChat payments; setHandler supplies where an
 * implementation reports results.
 */
package com.garsarix.paysdk.recharge;

import android.os.Handler;

import com.garsarix.paysdk.databean.ConsumeOrder;
import com.garsarix.paysdk.databean.RechargeOrder;

/**
 * 支付渠道
 **/
public interface PayChannel {
    void payRecharge(RechargeOrder order);

    void payConsume(ConsumeOrder order);

    void setHandler(Handler handler);
}
