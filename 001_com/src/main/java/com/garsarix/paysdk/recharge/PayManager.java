/*
 * Singleton that drives payment for a CP order. startPay routes to a debug cloud payment, the
 * login screen, a Qzone flow or initPay. initPay resets per-payment state and requests vouchers,
 * and startConsumeFlow later chooses between the quick-pay dialog and the full pay screen,
 * sometimes after loading pay types. As a BasePayChannel it also sends consume and bank-pay
 * requests for a PayOrderParam. Fields such as activity, orderInfo, voucherId and amount are
 * shared across these calls, so a second payment started before the first ends overwrites them.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.custom.LoadingDialogBuilder;
import com.garsarix.paysdk.custom.StyledDialog;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.enter.LogUtil;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.message.CloudSdk;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.RequestInfo;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.e.order.GoodsOrderParams;
import com.garsarix.paysdk.g.b.payparams.AliNoPWDPayParam;
import com.garsarix.paysdk.g.b.payparams.ItemPriceParam;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.g.b.payparams.TransferParam;
import com.garsarix.paysdk.qzone.QzonePayManager;
import com.garsarix.paysdk.qzone.QzoneActivity;
import com.garsarix.paysdk.ui.account.PayFragment;
import com.garsarix.paysdk.ui.activity.PayActivity;
import com.garsarix.paysdk.ui.activity.QuickPayDialogActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UserUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PayManager extends BasePayChannel implements PayTypesCallback {

	PayManager() {
	}

	public static PayManager getInstance() {
		return PayManagerHolder.manager;
	}

	private OnPayListener payListener;
	/**
	 * Built once with this manager: rechargeCallback handles startRechargePay replies,
	 * consumeCallback handles consume replies, and payTypeCallback handles the mode 11 request
	 * through getCallback.
	 */
	private TextCallback rechargeCallback = new OrderVerifyCallback(this);
	private TextCallback consumeCallback = new ConsumeCallback(this);
	private TextCallback payTypeCallback = new ReturnCodeCallback(this);
	private Activity activity;
	private CPOrderInfo orderInfo;
	/**
	 * Package-private. initPay resets both to 0 and they are passed to the quick-pay dialog; a
	 * voucherId above 0 is enough on its own to open that dialog.
	 */
	int voucherId;
	double amount;
	private boolean canAliNoPwdPay;
	private boolean canHaimaCoin;
	private PayFirm selectedFirm;

	/**
	 * Sends what 1005; like the other notify methods, it needs the handler to be set.
	 */
	final void notifyPayStarted() {
		handler.sendEmptyMessage(1005);
	}

	protected void startConsumePay(Activity activity, PayOrderParam request,
			FilterChain filterChain) {
		PayRequestManager.getInstance().sendPayRequest(activity, request,
				filterChain, consumeCallback);
	}

	@Override
	protected AliNoPWDPayParam buildRequest() {
		AliNoPWDPayParam request = new AliNoPWDPayParam();
		GoodsOrderParams params = new GoodsOrderParams();
		params.setGoodsDesc(getConsumeRequest().getSellerId());
		params.setGoodsName(getConsumeRequest().getBuyerId());
		params.setContainUserMoney(getConsumeRequest().getContainUserMoney());
		params.setUserOrderId(getConsumeRequest().getChannel());
		params.setUserOrderParam(getConsumeRequest().getNotifyUrl());
		params.setVoucherId(getConsumeRequest().getPayMode());
		request.setConsumeInfo(params);
		request.setAmount(getConsumeRequest().getPrice());
		request.setPayType(getChannelType());
		request.setOrderId(UserState.getUserInfo().getCpidOrId());
		request.setSubject(UserState.getUserInfo().getToken());
		return request;
	}

	@Override
	protected TextCallback getCallback() {
		return payTypeCallback;
	}

	@Override
	protected int getChannelType() {
		return 0;
	}

	protected PayOrderParam getConsumeRequest() {
		return (PayOrderParam) order;
	}

	@Override
	protected void doPay(Activity activity, RequestInfo order,
			FilterChain filterChain) {
		startConsumePay(activity, (PayOrderParam) order, filterChain);
	}

	@Override
	protected int getPayMode() {
		return getConsumeRequest().getQuantity();
	}

	@Override
	protected RequestInfo getOrder() {
		return getConsumeRequest();
	}

	public OnPayListener getPayListener() {
		return payListener;
	}

	public void startPay(Activity activity, CPOrderInfo cpOrder,
			OnPayListener listener) {
		// Order of checks: debug mode bypasses everything, then login, then Qzone users; only the
		// last branch calls initPay.
		if (CloudSdk.isDebugEnabled()) {
			CloudSdk.pay(cpOrder, activity, listener);
			return;
		}

		if (!PayInsideCaller.getInstance().isLoggedIn()) {
			openUserModule(activity);
			return;
		} else if (QzonePayManager.hasUserInfo()) {
			LogUtil.e("Qzone 支付");
			StatisticsReporter.reportEvent(activity, "3", "200");
			activity.runOnUiThread(new PayRunnable(this, activity, cpOrder,
					listener));
		} else {
			StatisticsReporter.reportEvent(activity, "3", "201");
			initPay(activity, listener, cpOrder);
		}
	}

	final void startQzonePay(Activity activity, CPOrderInfo cpOrderInfo,
			OnPayListener payListener) {
		// The loading dialog is shown before the request starts and is handed to
		// QzoneOrderCallback.
		StyledDialog dialog = new LoadingDialogBuilder(activity).createDialog();
		dialog.show();

		QzonePayManager.getInstance().pay(activity, cpOrderInfo,
				new QzoneOrderCallback(this, dialog, activity, cpOrderInfo,
						payListener));
	}

	final void openQzoneActivity(String url, Activity activity,
			CPOrderInfo cpOrderInfo, OnPayListener payListener) {
		// The listener is registered before the activity starts, so it is already in place when
		// QzoneActivity opens.
		PayCallbacks.getInstance().setQzoneListener(
				new OrderQueryTask(this, activity, cpOrderInfo, payListener));

		Intent intent = new Intent(activity, QzoneActivity.class);
		intent.putExtra("KEY_URL", url);
		intent.putExtra("KEY_LOAD_TYPE", 2);
		activity.startActivity(intent);
	}

	void initPay(Activity activity, OnPayListener listener,
			CPOrderInfo cpOrder) {
		// Reset before each payment so that values from the previous order cannot carry into
		// checkBalance or the quick-pay dialog.
		canAliNoPwdPay = false;
		selectedFirm = null;
		canHaimaCoin = false;
		voucherId = 0;
		amount = 0;
		this.activity = activity;
		this.payListener = listener;
		this.orderInfo = cpOrder;
		startPaySdk(activity, cpOrder);
	}

	public void startRechargePay(AppCompatActivity activity,
			CPOrderInfo cpOrder, FilterChain filterChain) {
		TransferParam request = buildRechargeOrder(cpOrder);
		PayRequestManager.getInstance().sendPayRequest(activity, request,
				filterChain, rechargeCallback);
	}

	private TransferParam buildRechargeOrder(CPOrderInfo cpOrder) {
		TransferParam request = new TransferParam();
		request.setRemark(UserState.getUserInfo().getToken());
		request.setFromAccount(UserState.getUserInfo().getCpidOrId());
		// getPayMode reads the order stored by BasePayChannel.startPay, which must have run
		// earlier or this call throws.
		request.setStatus(getPayMode());
		request.setToAccount(cpOrder.getOrderNo());
		request.setTransferType(2);
		return request;
	}

	private void startPaySdk(Activity activity, CPOrderInfo cpOrder) {
		ItemPriceParam item = new ItemPriceParam();
		item.setName(UserState.getUserInfo().getCpidOrId());
		item.setDescription(UserState.getUserInfo().getToken());
		item.setPrice(cpOrder.getGoodsPrice());
		item.setCount(0);
		PayRequestManager.getInstance().sendPayRequest(activity, item, null,
				new VoucherCallback(this, activity, cpOrder));
	}

	void startConsumeFlow(Activity activity, CPOrderInfo cpOrder) {
		boolean canUseBalance = false;
		// When the user has no-password Alipay authorization, the page choice waits for the
		// pay-type list and is made in onPayTypesLoaded.
		if ("1".equals(UserState.getUserInfo().getAliPayNoPwdAuth())) {
			GetPayTypesRequest getPayTypesRequest = new GetPayTypesRequest(
					activity);
			getPayTypesRequest.requestPayTypes(null, this);
			return;
		}
		canUseBalance = checkBalance(cpOrder, canUseBalance);
		choosePayPage(activity, cpOrder, canUseBalance);
	}

	private void choosePayPage(Activity activity, CPOrderInfo cpOrder,
			boolean canUseBalance) {
		if (canUseBalance) {
			openQuickPayDialog(activity, cpOrder);
		} else {
			openPayActivity(activity, cpOrder);
		}
	}

	/**
	 * Sets canHaimaCoin when the balance covers the price, and returns true if that holds, a
	 * voucher is set or the passed flag is true. Example: price 6, balance 10 and voucherId 0 give
	 * true; balance 5, voucherId 0 and flag false give false. The balance is read through the
	 * activity field set by initPay, not through a parameter.
	 */
	private boolean checkBalance(CPOrderInfo cpOrder, boolean canUseBalance) {
		canHaimaCoin = UserUtils.getBalance(activity) >= cpOrder.getGoodsPrice();
		canUseBalance = this.voucherId > 0 || canHaimaCoin || canUseBalance;
		return canUseBalance;
	}

	private void openUserModule(Activity activity) {
		Intent intent = new Intent(activity, UserModuleActivity.class);
		activity.startActivity(intent);
	}

	private void openPayActivity(Activity activity, CPOrderInfo cpOrder) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("cp_order_info", cpOrder);
		intent.putExtra("goto_fragment",
				PayFragment.class.getName());
		activity.startActivity(intent);
	}

	private void openQuickPayDialog(Activity activity, CPOrderInfo cpOrder) {
		// The event is reported with the activity stored by initPay, while the dialog starts from
		// the activity passed in.
		StatisticsReporter.reportEvent(this.activity, "3", "127");
		Bundle bundle = new Bundle();
		bundle.putParcelable("cp_order_info", cpOrder);
		bundle.putInt("voucher_id",
				this.voucherId);
		bundle.putDouble("amount",
				this.amount);
		bundle.putBoolean("canAliNoPwdPay",
				this.canAliNoPwdPay);
		// putParcelable requires PayFirm to be Parcelable; selectedFirm is null unless
		// onPayTypesLoaded picked a firm.
		bundle.putParcelable("_payFirm",
				this.selectedFirm);
		bundle.putBoolean("canHaimaCoin",
				this.canHaimaCoin);

		Intent intent = new Intent(activity, QuickPayDialogActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onPayTypesLoaded(List firms, HashMap iconMap) {
		// Stops at the first firm with id 11, a display value of at most 1 and a limit strictly
		// above the price. Example: for a price of 50, a limit of 100 is accepted but a limit of
		// 50 is not. A match makes canUseBalance true, so the quick-pay dialog opens whatever the
		// balance; orderInfo and activity come from initPay.
		Iterator iterator = firms.iterator();
		while (iterator.hasNext()) {
			PayFirm firm = (PayFirm) iterator.next();

			if (firm.getId() == 11
					&& firm.getDisplay() <= 1
					&& firm.getLimit() > orderInfo.getGoodsPrice()) {
				canAliNoPwdPay = true;
				selectedFirm = firm;
				break;
			}
		}
		boolean canUseBalance = checkBalance(orderInfo, canAliNoPwdPay);
		choosePayPage(activity, orderInfo, canUseBalance);
	}
}
