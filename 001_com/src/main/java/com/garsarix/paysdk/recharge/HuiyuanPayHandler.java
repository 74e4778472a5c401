/*
 * Builds a comma-joined id string from an order's PribetraWX data and passes it to
 * PribetraPlugin.pay once it has checked that WeChat is installed and supports the pay API. If the
 * check fails, it sends an error message to the handler instead. Recharge orders read
 * getPribetraWeixinSdk and consume orders read getPribetraWX.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.ConsumeOrder;
import com.garsarix.paysdk.databean.PribetraWX;
import com.garsarix.paysdk.databean.RechargeOrder;
import com.garsarix.paysdk.util.HMLogger;
import com.pribetra.plugin.api.PribetraPlugin;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment through PribetraPlugin; recharge and consume orders take the same path.
 */
public class HuiyuanPayHandler implements PayChannel {

	private Handler handler;
	private Activity activity;

	public HuiyuanPayHandler(Activity dialog) {
		this.activity = dialog;
	}

	@Override
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void payRecharge(RechargeOrder order) {
		PribetraWX weixin = order.getPribetraWeixinSdk();
		// The format is tokenId,agentId,orderId,30; for token t1, agent a2 and order o3 the string
		// is t1,a2,o3,30.
		String ids = weixin.getTokenId() + "," + weixin.getAgentId() + "," + order.getOrderId()
				+ "," + "30";
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "");

		// This channel reports a missing or outdated WeChat with state code 105 under what 1002,
		// while BasePayChannel uses 4105.
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
			PribetraPlugin.pay(activity, ids);
		} else {
			HMLogger.logDebug("HuiyuanPay", "微信版本过低或未安装微信！");
			ErrorInfoBean bean = new ErrorInfoBean();
			bean.setErrorMessage("微信版本过低或未安装微信！");
			bean.setStateCode(105);
			// Needs setHandler to have been called, because the handler is null until then.
			Message msg = handler.obtainMessage();
			msg.what = 1002;
			msg.obj = bean;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void payConsume(ConsumeOrder order) {
		// Same flow as payRecharge; only the getter for the WeChat data differs.
		PribetraWX weixin = order.getPribetraWX();
		String ids = weixin.getTokenId() + "," + weixin.getAgentId() + "," + order.getOrderId()
				+ "," + "30";
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "");

		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
			PribetraPlugin.pay(activity, ids);
		} else {
			HMLogger.logDebug("HuiyuanPay", "微信版本过低或未安装微信！");
			ErrorInfoBean bean = new ErrorInfoBean();
			bean.setErrorMessage("微信版本过低或未安装微信！");
			bean.setStateCode(105);
			Message msg = handler.obtainMessage();
			msg.what = 1002;
			msg.obj = bean;
			handler.sendMessage(msg);
		}
	}

}
