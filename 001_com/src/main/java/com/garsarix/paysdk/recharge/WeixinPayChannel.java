/*
 * Hands a prepared WeChat Pay order to the installed WeChat app. Both pay methods build an IWXAPI
 * for the order's app id, register it and check support, then either copy the WeiXinPayInfo fields
 * into a PayReq and send it, or report error 105 as message 1002 to the handler. A true send only
 * means WeChat took the request; no payment outcome comes back through this class.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.ConsumeOrder;
import com.garsarix.paysdk.databean.RechargeOrder;
import com.garsarix.paysdk.databean.WeiXinPayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 **/
public class WeixinPayChannel implements PayChannel {

    private Activity activity;
    /**
     * Must be set through setHandler before a pay call, since both failure paths send to it
     * without a null check.
     */
    private Handler handler;

    public WeixinPayChannel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void payRecharge(RechargeOrder order) {
        // The order must carry WeChat pay info, as its app id is read here and every request field
        // later.
        IWXAPI api = WXAPIFactory.createWXAPI(this.activity, order.getWeixinPayInfo().getAppId());
        api.registerApp(order.getWeixinPayInfo().getAppId());
        // Both checks must pass. Otherwise the handler gets message 1002 with error 105.
        boolean isPaySupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (isPaySupported) {
            sendWeixinRequest(api,order.getWeixinPayInfo());
        } else {
            sendNotSupported();
        }
    }

    @Override
    public void payConsume(ConsumeOrder order) {
        // Same steps as payRecharge, applied to a consume order.
        IWXAPI api = WXAPIFactory.createWXAPI(this.activity, order.getWeixinPayInfo().getAppId());
        api.registerApp(order.getWeixinPayInfo().getAppId());

        boolean isPaySupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (isPaySupported) {
            sendWeixinRequest(api,order.getWeixinPayInfo());
        } else {
            sendNotSupported();
        }
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** As HuiyuanPayHandler: error 105 to the handler, which ends the payment as failed. */
    private void sendNotSupported() {
        Log.d("WXPay", "微信版本过低或未安装微信！");
        ErrorInfoBean bean = new ErrorInfoBean();
        bean.setErrorMessage("微信版本过低或未安装微信！");
        bean.setStateCode(105);
        // obtainMessage(1002, bean) sets what and obj in one call, the same shape AlipayResultTask
        // sends for a failed payment.
        handler.sendMessage(handler.obtainMessage(1002, bean));
    }

    private boolean sendWeixinRequest(IWXAPI api,WeiXinPayInfo pay){
        PayReq req = new PayReq();
        req.appId = pay.getAppId();
        req.partnerId = pay.getPartnerId();
        req.prepayId = pay.getPrepayId();
        req.packageValue = pay.getPackageValue();
        req.nonceStr = pay.getNonceStr();
        // The timestamp is sent in its decimal string form.
        req.timeStamp = String.valueOf(pay.getTimeStamp());
        req.sign = pay.getSign();
        // payRecharge and payConsume ignore this result. It is logged, and a failed send is reported to the handler.
        boolean weixin_result = api.sendReq(req);
        Log.d("WXPay", "weixin send result:" + weixin_result);
        if (!weixin_result) {
            sendNotSupported();
        }
        return weixin_result;
    }

}
