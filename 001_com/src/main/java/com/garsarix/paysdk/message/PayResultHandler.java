/*
 * Main-looper handler for PayMessage. 1002 passes the ErrorInfoBean in obj to onPayFailed, 1005
 * reports onPaySuccess, and 1007 repeats the order query, which closes the retry loop begun in
 * onQueryOrderSuccessed; other codes are ignored.
 */
package com.garsarix.paysdk.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.enter.HMPay;

class PayResultHandler extends Handler {
    final PayMessage owner;

    PayResultHandler(PayMessage owner, Looper looper) {
        super(looper);

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                ErrorInfoBean errorInfoBean = (ErrorInfoBean) msg.obj;
                owner.payListener.onPayFailed(owner.orderInfo, errorInfoBean);
                break;
            case 1005:
                //支付成功
                owner.payListener.onPaySuccess(owner.orderInfo);
                break;
            case 1007:
                HMPay.queryOrder((Activity) owner.context, owner.orderInfo.getOrderNo(), owner);
                break;
            default:
                break;
        }
    }
}
