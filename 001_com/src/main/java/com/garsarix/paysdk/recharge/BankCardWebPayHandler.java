/*
 * Opens a bank card quick-pay page in WebViewActivity for a recharge or consume order. It passes
 * the order's pay request URL and a fixed title, and the result comes back to the activity's
 * onActivityResult under request code 1002.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.garsarix.paysdk.databean.ConsumeOrder;
import com.garsarix.paysdk.databean.RechargeOrder;
import com.garsarix.paysdk.ui.activity.WebViewActivity;

public class BankCardWebPayHandler implements PayChannel {

	private Activity activity;
	private Handler handler;

	public BankCardWebPayHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void payRecharge(RechargeOrder order) {
		String payUrl = order.getPayRequestUrl();
		// A null or empty URL ends the call without starting any screen and without sending
		// anything to the handler.
		if (payUrl == null || "".equals(payUrl))
			return;
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("click_url", payUrl);
		intent.putExtra("title", "银行卡快捷支付");
		activity.startActivityForResult(intent, 1002);
	}

	@Override
	public void payConsume(ConsumeOrder order) {
		String payUrl = order.getPayRequestUrl();
		if (payUrl == null || "".equals(payUrl))
			return;
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("click_url", payUrl);
		intent.putExtra("title", "银行卡快捷支付");
		activity.startActivityForResult(intent, 1002);
	}

}
