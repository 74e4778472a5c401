/*
 * Routes messages to pay-activity steps by their what code. 900 and 901 show loading and start a
 * request or payment from the object in msg.obj. 1000 and 1007 start payment, 1001 and 1005 report
 * and complete as success, and 1002 fails with an ErrorInfoBean. 1008 stores the chosen PayFirm,
 * and codes not listed are ignored.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.g.b.payparams.OrderParam;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.util.DialogHelper;

class PayActivityHandler extends Handler {
    final PayActivity activity;

    PayActivityHandler(PayActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // so that thread must have one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 900:
                DialogHelper.showLoading(activity);
                // msg.obj must have the type each code expects, or the cast throws
                // ClassCastException.
                OrderParam mParams = (OrderParam) msg.obj;
                PayRequestManager.getInstance().sendPayRequest(activity, mParams, activity.callbackManager, activity.loadCallback);
            break;
            case 901:
                DialogHelper.showLoading(activity);
                PayOrderParam payParams = (PayOrderParam) msg.obj;
                activity.payHelper.startPay(payParams, activity, activity.registerFinishReceiver());
            break;
            case 1000:
                activity.startPayment();
            break;
            case 1001:
                activity.reportPayment();
                activity.finish();
                // 1001 finishes the activity before the success callback, while 1005 calls the
                // success callback without calling finish.
                activity.finishPaymentSuccess();
            break;
            case 1002:
                DialogHelper.dismissLoading();
                ErrorInfoBean errorInfo = (ErrorInfoBean) msg.obj;
                activity.finish();
                activity.notifyPayFailed(errorInfo);
            break;
            case 1005:
                DialogHelper.dismissLoading();
                activity.reportPayment();
                activity.finishPaymentSuccess();
            break;
            case 1007:
                activity.startPayment();
            break;
            case 1008:
                activity.payFirm = ((PayFirm)msg.obj);
            break;
        }
    }
}
