/*
 * Runs an Alipay payment on a background thread and hands the outcome back to the main thread.
 * payRecharge or payConsume stores the order's request string and calls start(); run() passes it
 * to PayTask, wraps the raw result in PayResult, and posts an AlipayResultTask to the main looper.
 * Since a Thread can be started only once, each instance serves a single payment.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.garsarix.paysdk.databean.ConsumeOrder;
import com.garsarix.paysdk.databean.PayResult;
import com.garsarix.paysdk.databean.RechargeOrder;

/**
 * 支付宝支付
 */
public class AlipayChannel extends Thread implements PayChannel {

    /**
     * Set by setHandler and read by AlipayResultTask on the main thread; it must be set before
     * run() finishes or the report is lost.
     */
    Handler handler;
    private Activity activity;
    private String orderInfo;


    /**
     * 构造支付器
     *
     * @param activity 需要上下文
     */
    protected AlipayChannel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void payRecharge(RechargeOrder order) {
        this.orderInfo = order.getPayRequestUrl();
        start();
    }

    @Override
    public void payConsume(ConsumeOrder order) {
        this.orderInfo = order.getPayRequestUrl();
        start();
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay blocks until the user leaves the payment screen, which is why it runs on this thread
        // and not on the main one.
        String result = alipay.pay(orderInfo, true);
        PayResult payResult = new PayResult(result);
        payResult.parse();
        // This local Handler only moves the report onto the main thread; results go out through
        // the field set by setHandler.
        Handler handler = new Handler(activity.getApplication().getMainLooper());
        handler.post(new AlipayResultTask(this, payResult));

    }
}
