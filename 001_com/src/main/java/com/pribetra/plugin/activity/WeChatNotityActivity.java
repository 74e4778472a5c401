/*
 * Hosts a full-screen WebView for a payment flow, with most of the state and behaviour coming from
 * LogicWeChatNotityActivity, whose fields this class fills. onCreate reads the token, agent ID,
 * bill ID and pay type from the intent, and it loads the token as a page when the token is a URL.
 * It checks all four values and starts the query only when every check passes. onResume acts only
 * on every second resume, and onDestroy releases resources after the superclass call.
 */
package com.pribetra.plugin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pribetra.plugin.common.DeviceInfoHelper;
import com.pribetra.plugin.activity.logic.LogicWeChatNotityActivity;
import com.pribetra.plugin.api.PayApi;
import com.pribetra.plugin.util.Logger;
import com.pribetra.plugin.util.ToastHelper;

public class WeChatNotityActivity extends LogicWeChatNotityActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.print("-----------onCreate------------");
		// 初始化界面
		this.webView = new WebView(this);
		this.webView.setLayoutParams(new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		setContentView(webView);

		initViews();
		initListeners();
		initConfig();

		// Bound before startQuery runs, since the query runnables call this payApi.
		this.payApi = PayApi.getInstance();
		this.payApi.bindActivity(this);

		// Missing extras read as empty values, so the checks below report them.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		this.tokenId = extras.getString("", "");
		// A URL token is loaded at once with device info appended, and the "&" joins it onto the
		// URL's existing query string.
		if (this.tokenId.startsWith("http")) {
			this.webView.loadUrl(this.tokenId + "&phoneInfo="
					+ DeviceInfoHelper.getInstance().getDeviceInfo(this));
		}
		this.agentId = extras.getInt("");
		this.agentBillId = extras.getString("");
		this.payType = extras.getString("pay_type");

		// 输入值校验
		String tokenId = this.tokenId;
		int agentId = this.agentId;
		String agentBillId = this.agentBillId;
		String payType = this.payType;
		WeChatNotityActivity activity = this;

		// Each failed check shows its own toast, so several can appear together, and any single
		// failure skips the query.
		boolean hasError = false;
		if (TextUtils.isEmpty(tokenId)) {
			ToastHelper.getInstance().showToast(activity,
					"\u4f20\u5165\u7684TokenID\u53c2\u6570\u4e3a\u7a7a");
			hasError = true;
		}
		if (agentId == 0) {
			ToastHelper.getInstance().showToast(activity,
					"\u4f20\u5165\u7684agentID\u4e3a\u4e0d\u5408\u6cd5");
			hasError = true;
		}
		if (TextUtils.isEmpty(agentBillId)) {
			ToastHelper.getInstance().showToast(activity,
					"\u4f20\u5165\u7684agentBillID\u53c2\u6570\u4e3a\u7a7a");
			hasError = true;
		}
		if (TextUtils.isEmpty(payType)) {
			ToastHelper.getInstance().showToast(activity,
					"\u4f20\u5165\u7684payType\u53c2\u6570\u4e3a\u7a7a");
			hasError = true;
		}
		if (!hasError) {
			// 取最后一个"_"之前的部分
			this.tokenBase = this.tokenId.substring(0,
					this.tokenId.lastIndexOf("_"));
			this.startQuery();
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.print("-----------onResume------------");
		this.resumeCount++;
		// With the count going up by one on each resume, counts 1, 3, 5 return here and counts 2,
		// 4, 6 continue.
		if (this.resumeCount % 2 != 0) {
			// 只在偶数次onResume时继续处理
			return;
		}
		// A pending reload takes precedence. Otherwise a non-URL token with a visible WebView
		// hides it and sends "isLoaded", and because the view is then GONE this happens once.
		if (this.pendingReload) {
			showResult();
		} else {
			if (!this.tokenId.startsWith("http")) {
				if (this.webView.getVisibility() == View.VISIBLE) {
					this.webView.setVisibility(View.GONE);
					this.notifyWebView("isLoaded");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		Logger.print("-----------onDestroy------------");
		super.onDestroy();
		releaseResources();
	}
}
