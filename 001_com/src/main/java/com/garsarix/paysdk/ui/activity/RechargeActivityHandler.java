/*
 * Dispatches recharge messages by what code on the Looper given at construction. The messages
 * cover loading and errors, finishing or success, the chosen PayFirm, fragment restore and
 * starting a card payment. Codes not listed are ignored.
 */
package com.garsarix.paysdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.g.b.payparams.CardPayParam;

class RechargeActivityHandler extends Handler {
    final RechargeActivity activity;

    RechargeActivityHandler(RechargeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 909:
                // Code 909 closes the progress dialog only when one exists and otherwise does
                // nothing.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    break;
                }
                break;
            case 1000:
                activity.finishRecharge();
                break;
            case 1002:
                activity.dismissLoading();
                ErrorInfoBean errorInfo = (ErrorInfoBean) msg.obj;
                if (errorInfo != null) {
                    // A duration of 0 is Toast.LENGTH_SHORT. A null ErrorInfoBean shows no toast,
                    // but loading is still dismissed.
                    Toast.makeText(activity, errorInfo.getErrorMessage(), 0).show();
                    break;
                }
                break;
            case 1005:
                activity.onRechargeSuccess();
                break;
            case 1007:
                activity.finishRecharge();
                break;
            case 1008:
                activity.payFirm = (PayFirm)msg.obj;
                // The firm's ratio becomes backMoney, which the result dialog listeners later
                // reset to 0. msg.obj must be non-null here, or getRatio throws.
                activity.backMoney = activity.payFirm.getRatio();
                break;
            case 1009:
                activity.onRechargeSuccess();
                break;
            case 2000:
                Bundle bundle = (Bundle) msg.obj;
                activity.restoreFragment(bundle);
                break;
            case 900:
                activity.showLoading();
                CardPayParam mParams = (CardPayParam) msg.obj;
                // Code 900 shows loading and starts a card payment with the CardPayParam from
                // msg.obj and the object returned by registerFinishReceiver.
                activity.rechargeController.startPay(mParams, activity, activity.registerFinishReceiver());
            break;
        }
    }
}
