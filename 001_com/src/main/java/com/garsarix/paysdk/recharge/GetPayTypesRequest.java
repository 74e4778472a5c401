/*
 * Fetches the list of payment firms from the server and gives it, with a fixed map from pay mode
 * to icon, to a PayTypesCallback. A network failure, a non-1000 return_code or a parse error falls
 * back to PayFirmStore's default firms. Parsing also records in PayFirmStore whether a firm with
 * id 11 is present.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.payparams.EmptyParam;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.PayFirmStore;
import com.garsarix.paysdk.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPayTypesRequest implements TextCallback {

	private Activity activity;
	/**
	 * Keys are pay modes and values are drawable ids. The map is built once in the constructor, so
	 * later changes to the user's no-password flag do not show up in it.
	 */
	private HashMap iconMap;
	private PayTypesCallback callback;

	public GetPayTypesRequest(Activity activity) {
		this.activity = activity;
		initIcons();
	}

	public static String getActionName() {
		return "get_pay_type_list";
	}

	public void requestPayTypes(FilterChain filterChain,
			PayTypesCallback callback) {
		this.callback = callback;
		PayRequestManager.getInstance().sendPayRequest(activity,
				new EmptyParam(), filterChain, this);
	}

	@Override
	public void onSuccess(String response) {
		try {
			List firms = parsePayTypes(response);
			if (callback != null)
				callback.onPayTypesLoaded(firms, iconMap);
		} catch (JSONException e) {
			// On a parse error the stored default pay types are passed to the callback, as on a
			// network failure.
			e.printStackTrace();
			onFailure(-1, e.getMessage());
		}
	}

	@Override
	public void onFailure(int returnCode, String message) {
		HMLogger.logDebug("GetPayTypesRequest", message);
		try {
			List firms = parseFirms(PayFirmStore.defaultFirms());
			if (callback != null)
				callback.onPayTypesLoaded(firms, iconMap);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private List parsePayTypes(String response) throws JSONException {
		// A return_code other than 1000 leaves result empty, which the JSONObject constructor
		// rejects, so onSuccess moves on to the default firms.
		JSONObject result = parseResult(response);
		if (result.has("pay_types")) {
			String payTypes = result.getString("pay_types");
			JSONArray array = null;
			array = new JSONArray(payTypes);
			return parseFirms(array);
		}
		// A reply with no pay_types key also yields the defaults.
		return parseFirms(PayFirmStore.defaultFirms());
	}

	private JSONObject parseResult(String response) throws JSONException {
		JSONObject jobject;
		jobject = new JSONObject(response);
		int returnCode = jobject.getInt("return_code");
		String result = "";
		if (returnCode == 1000) {
			result = jobject.optString("result");
		}
		return new JSONObject(result);
	}

	private List parseFirms(JSONArray array) {
		// The flag is cleared first, so it ends true only when this list holds a firm with id 11.
		// An entry that fails to parse stops the loop and keeps the firms read so far.
		PayFirmStore.setEnabled(false);
		List list = new ArrayList();
		try {
			JSONArray jarray = array;
			for (int i = 0; i < jarray.length(); i++) {
				PayFirm firm = PayFirm.fromJson(jarray.getJSONObject(i));
				list.add(firm);
				if (firm.getId() == 11)// 匹配是否存在支付宝免密支付
					PayFirmStore.setEnabled(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private boolean isCardEnabled() {
		return UserState.getUserInfo().getAliPayNoPwdAuth().equals("1");
	}

	private void initIcons() {
		iconMap = new HashMap();
		iconMap.put(1, R.drawable.pay_icon_zf);
		iconMap.put(3, R.drawable.pay_icon_yl);
		iconMap.put(7, R.drawable.pay_icon_pp);
		iconMap.put(4, R.drawable.pay_icon_sjc);
		if (isCardEnabled())
			iconMap.put(11, R.drawable.pay_icon_zfm); // 支付宝免密支付
		// Exactly one of modes 5 and 10 gets the WeChat icon, chosen by Utils.isHaimaApp.
		if (Utils.isHaimaApp(activity)) {// 微信快捷
			iconMap.put(5, R.drawable.pay_icon_wx);
		} else {// PribetraPlugin(汇元结算微信)
			iconMap.put(10, R.drawable.pay_icon_wx);
		}
	}

}
