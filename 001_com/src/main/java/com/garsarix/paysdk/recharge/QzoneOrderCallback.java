/*
 * Handles the reply to a Qzone order creation. With return_code 1000 it reads order_id and
 * pay_request_url from result, has QzonePayManager sign the URL with the order id, and opens it
 * through payManager.openQzoneActivity. Any other code, a reply that is not valid JSON, or an
 * onError call falls back to payManager.initPay with the same activity, listener and order.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.custom.StyledDialog;
import com.garsarix.paysdk.qzone.CreateOrderListener;
import com.garsarix.paysdk.qzone.QzonePayManager;
import com.garsarix.paysdk.util.HmLogger;

import org.json.JSONException;
import org.json.JSONObject;

class QzoneOrderCallback implements CreateOrderListener {
    final PayManager payManager;
    final StyledDialog dialog;
    final Activity activity;
    final CPOrderInfo orderInfo;
    final OnPayListener listener;

    QzoneOrderCallback(PayManager payManager, StyledDialog dialog, Activity activity, CPOrderInfo info, OnPayListener listener) {
        this.payManager = payManager;
        this.dialog = dialog;
        this.activity = activity;
        this.orderInfo = info;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first so the loading dialog closes on both the Qzone path and the fallback
        // path.
        dialog.dismiss();
        HmLogger.e("Qzone 创建订单 =  " + response);

        try {
            JSONObject json = new JSONObject(response);
            // A missing return_code reads as 0 and so takes the initPay fallback.
            int returnCode = json.optInt("return_code");
            if (returnCode == 1000) {
                // 这样说明可以走QQ空间支付
                JSONObject result = json.optJSONObject("result");
                String orderId = result.optString("order_id");
                String payUrl = result.optString("pay_request_url");

                QzonePayManager qzonePayManager = QzonePayManager.getInstance();
                // The signed URL replaces payUrl; only that signed form is logged and opened.
                payUrl = qzonePayManager.buildSignedUrl(payUrl, orderId);
                HmLogger.e("pay url = " + payUrl);

                this.payManager.openQzoneActivity(payUrl, activity, orderInfo, listener);
            } else {
                this.payManager.initPay(activity, listener, orderInfo);
            }

        } catch (JSONException e) {
            dialog.dismiss();
            this.payManager.initPay(activity, listener, orderInfo);
        }
    }

    @Override
    public void onError(int code, String message) {
        dialog.dismiss();
        this.payManager.initPay(activity, listener, orderInfo);
    }
}
