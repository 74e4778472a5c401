/*
 * Turns pay result messages into on-screen feedback on the activity's main thread. Message 900
 * keeps the PayFirm carried in msg.obj and shows the loading dialog. Messages 1000 and 1003 report
 * success, and 1002 and 1004 report failure. Each pair differs only in whether the loading dialog
 * closes before or after the result is shown. Success shows a toast, stores the remembered PayFirm
 * if there is one, calls reportPay and notifies the listener. Failure shows the error text as a
 * toast and passes the error to the listener.
 */
package com.garsarix.paysdk.recharge;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.databean.PayStarter;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.PayFirmStore;

/**
 * 支付结果提示
 */
public class PayHandler extends Handler {
    private AppCompatActivity activity;

    private static final String TAG = PayHandler.class.getName();
    private CPOrderInfo orderInfo;
    private OnPayListener listener;
    private PayFirm payFirm;

    public PayHandler(AppCompatActivity activity, CPOrderInfo orderInfo, OnPayListener listener) {
        // Binds to the activity's main looper, so handleMessage and its toasts and dialogs run on
        // the UI thread whichever thread sends the message.
        super(activity.getMainLooper());
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a PayFirm here; it stays in payFirm until a later success saves it.
            case 900: {
                // 准备开始支付，显示加载框
                payFirm = (PayFirm) msg.obj;
                DialogHelper.showLoading(activity);
                break;
            }
            case 1000: {
                // 显示支付成功的界面, 关闭支付弹框
                showPaySuccess();
                DialogHelper.dismissLoading();
                break;
            }
            case 1002: {
                // 显示支付失败提示，关闭支付弹框
                showPayFailure(msg);
                DialogHelper.dismissLoading();
                break;
            }
            case 1003: {
                DialogHelper.dismissLoading();
                showPaySuccess();
                break;
            }
            case 1004: {
                DialogHelper.dismissLoading();
                showPayFailure(msg);
                break;
            }
            default:
                break;
        }
    }

    private void showPaySuccess() {
        Toast.makeText(this.activity, "支付成功!", Toast.LENGTH_LONG).show();

        // 保存PayFirm
        if (payFirm != null)
            PayFirmStore.savePayFirm(activity, payFirm);
        reportPay();

        // A null listener still gets the toast and the stored PayFirm.
        if (this.listener != null) {
            listener.onPaySuccess(this.orderInfo);
        }
    }

    private void showPayFailure(Message msg) {
        // Failure messages must carry an ErrorInfoBean in msg.obj, or this cast throws.
        ErrorInfoBean errorInfoBean = (ErrorInfoBean) msg.obj;
        Toast.makeText(this.activity, errorInfoBean.getErrorMessage(), Toast.LENGTH_LONG).show();
        if (this.listener != null) {
            listener.onPayFailed(orderInfo, errorInfoBean);
        }
    }

    private void reportPay() {
        BankCardParam bcp = new BankCardParam();
        bcp.setCardNumber(UserState.getUserInfo().getCpidOrId());
        bcp.setCardHolder(UserState.getUserInfo().getToken());

        new PayStarter().startPay(activity, bcp, null);
    }
}
