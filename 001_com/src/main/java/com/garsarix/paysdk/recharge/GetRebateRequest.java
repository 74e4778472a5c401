/*
 * Requests rebate information for the logged-in user, optionally for a given amount, and reports
 * the parsed RebateInfo or a failure to a RebateCallback. Both request methods fill a BankParam
 * with the user's token and id and send it through PayRequestManager, with this object handling
 * the reply.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.widget.Toast;

import com.garsarix.paysdk.databean.RebateInfo;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.payparams.BankParam;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRebateRequest implements TextCallback {

	private final Activity activity;
	private RebateCallback callback;

	public GetRebateRequest(Activity activity) {
		this.activity = activity;
	}

	public static String getActionName() {
		return "get_rebate_info";
	}

	public void requestRebate(FilterChain filterChain, RebateCallback callback) {
		this.callback = callback;
		UserInfo user = UserState.getUserInfo();
		// With no user the activity is closed and no request is sent, so the stored callback is
		// never called.
		if (user == null) {
			Toast.makeText(activity, "用户未登录!", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		BankParam request = new BankParam();
		request.setBankAccount(user.getToken());
		request.setBankName(user.getCpidOrId());
		PayRequestManager.getInstance().sendPayRequest(activity, request,
				filterChain, this);
	}

	public void requestRebateByAmount(FilterChain filterChain, int amount,
			RebateCallback callback) {
		this.callback = callback;
		UserInfo user = UserState.getUserInfo();
		if (user == null) {
			Toast.makeText(activity, "用户未登录!", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		BankParam request = new BankParam();
		request.setBankAccount(user.getToken());
		request.setBankName(user.getCpidOrId());
		// The amount is the only difference from requestRebate.
		request.setBankType(amount);
		PayRequestManager.getInstance().sendPayRequest(activity, request,
				filterChain, this);

	}

	@Override
	public void onSuccess(String response) {
		RebateInfo rebate = null;
		try {
			rebate = RebateInfo.fromJson(parseResult(response));
			if (callback != null)
				callback.onRebateLoaded(rebate);
		} catch (JSONException e) {
			HMLogger.logDebug("GetRebateRequest", "获取充返活动失败!");
			if (callback != null)
				callback.onRebateFailed(rebate);
		}
	}

	@Override
	public void onFailure(int returnCode, String message) {
		HMLogger.logDebug("GetRebateRequest", message);
		if (callback != null)
			callback.onRebateFailed(null);
	}

	private JSONObject parseResult(String response) throws JSONException {
		JSONObject jobject;
		jobject = new JSONObject(response);
		int returnCode = jobject.getInt("return_code");
		String result = "";
		// Any other return_code leaves result empty, which the JSONObject constructor rejects, and
		// onSuccess then calls onRebateFailed.
		if (returnCode == 1000) {
			result = jobject.optString("result");
		}
		return new JSONObject(result);
	}
}
