/*
 * Routes an order to a payment flow chosen by the subclass's pay mode and holds the state those
 * flows share. startPay stores the order, then each branch either creates a PayChannel, hands it
 * the current handler and calls the subclass's doPay, or starts a screen or request directly.
 * Results reach the caller through the Handler: what 1000 on success, or 1002 with an
 * ErrorInfoBean on error. setHandler should run before startPay, because each new channel gets
 * whatever handler is set at that moment.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.RequestInfo;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.payparams.AliNoPWDPayParam;
import com.garsarix.paysdk.ui.activity.PrepaidCardActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class BasePayChannel {

	protected RequestInfo order;
	protected Handler handler;
	protected PayChannel payHandler;

	protected abstract RequestInfo getOrder();

	protected abstract TextCallback getCallback();

	protected abstract AliNoPWDPayParam buildRequest();

	protected abstract void doPay(Activity activity, RequestInfo info, FilterChain filterChain);

	protected abstract int getChannelType();

	protected abstract int getPayMode();

	/**
	 * Mode examples: a getPayMode of 7 creates a BankCardWebPayHandler; 4 opens
	 * PrepaidCardActivity with request code 1104; 11 sends buildRequest's params with
	 * getCallback's callback and creates no channel; a value not listed does nothing.
	 */
	public void startPay(RequestInfo order, Activity activity, FilterChain filterChain) {
		this.order = order;
		// choose the pay flow by the order's pay mode
		switch (getPayMode()) {
		case 1:
			startAlipay(activity, filterChain);
			break;
		case 3:
			startApPay(activity, filterChain);
			break;
		case 4:
			startPrepaidCard(activity, 1104);
			break;
		case 7:
			startCardPay(activity, filterChain);
			break;
		case 5:
			startQuickCardPay(activity, filterChain);
			break;
		case 10:
			startWechatPay(activity, filterChain);
			break;
		case 11:
			startBankPay(activity, filterChain);
			break;
		default:
			break;
		}
	}


	/**
	 * Also pushes the handler into an existing channel, so a handler changed after startPay still
	 * reaches the active one.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
		if (payHandler != null)
			payHandler.setHandler(handler);
	}

	protected void notifySuccess() {
		handler.sendEmptyMessage(1000);
	}

	/**
	 * Puts the code and message into an ErrorInfoBean as msg.obj; this needs a non-null handler.
	 */
	protected void notifyError(int code, String message) {
		Message msg = handler.obtainMessage();
		ErrorInfoBean bean = new ErrorInfoBean();
		bean.setErrorMessage(message);
		bean.setStateCode(code);
		msg.obj = bean;
		msg.what = 1002;
		handler.sendMessage(msg);
	}

	protected void startApPay(Activity dialog, FilterChain filterChain) {
		payHandler = new UnionPayChannel(dialog);
		payHandler.setHandler(handler);
		doPay(dialog, getOrder(), filterChain);
	}

	protected void startAlipay(Activity dialog, FilterChain filterChain) {
		payHandler = new AlipayChannel(dialog);
		payHandler.setHandler(handler);
		doPay(dialog, getOrder(), filterChain);
	}

	protected void startCardPay(Activity dialog, FilterChain filterChain) {
		payHandler = new BankCardWebPayHandler(dialog);
		payHandler.setHandler(handler);
		doPay(dialog, getOrder(), filterChain);
	}

	protected void startQuickCardPay(Activity dialog, FilterChain filterChain) {
		payHandler = new WeixinPayChannel(dialog);
		payHandler.setHandler(handler);
		doPay(dialog, getOrder(), filterChain);
	}

	protected void startWechatPay(Activity dialog, FilterChain filterChain) {
		IWXAPI api = WXAPIFactory.createWXAPI(dialog, "");
		// Only mode 10 checks the WeChat app here. It must be installed and support at least the
		// pay API level; otherwise no channel is created and an error message with state code 4105
		// is sent directly.
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
			payHandler = new HuiyuanPayHandler(dialog);
			payHandler.setHandler(handler);
			doPay(dialog, getOrder(), filterChain);
		} else {
			ErrorInfoBean bean = new ErrorInfoBean();
			bean.setErrorMessage("微信版本过低或未安装微信！");
			bean.setStateCode(4105);
			Message msg = handler.obtainMessage();
			msg.what = 1002;
			msg.obj = bean;
			handler.sendMessage(msg);
		}
	}

	protected void startBankPay(Activity activity, FilterChain filterChain) {
		PayRequestManager.getInstance().sendPayRequest(activity, buildRequest(), filterChain, getCallback());
	}

	protected void startPrepaidCard(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, PrepaidCardActivity.class);
		intent.putExtra("createOrderBean", getOrder());
		activity.startActivityForResult(intent, requestCode);
	}
}
