/*
 * Builds the JSON body for the "ali_no_pwd_pay" server method from an AliNoPWDPayParam, and posts
 * it to the shared client endpoint that BaseRequest supplies. getRequestBody copies the
 * parameter's getters into the inherited paramJson and may nest recharge and consume blocks. It
 * returns the serialised text, or an empty string when a JSONException occurs.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.AliNoPWDPayParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * Alipay Non-password payment request
 */

class AliNoPwdPayRequest extends BaseRequest {

	public AliNoPwdPayRequest(@NonNull AliNoPWDPayParam requestInfo) {
        super(requestInfo);
    }
	
	@Override
	protected String getTag() {
		return "AliNoPWDPayRequest";
	}

	@Override
	public String getMethod() {
		return "ali_no_pwd_pay";
	}

    @Override
    protected String getRequestTag() {
        return "ali_no_pwd_pay";
    }

    @Override
    protected String getRequestName() {
        return "ali no password pay";
    }

    @Override
	protected String getRequestBody() {
		String json = "";
		try {
			paramJson.put("account",((AliNoPWDPayParam)requestInfo).getOrderId());
			paramJson.put("token",((AliNoPWDPayParam)requestInfo).getSubject());
			paramJson.put("money",((AliNoPWDPayParam)requestInfo).getAmount());
			paramJson.put("is_recharge",((AliNoPWDPayParam)requestInfo).getPayType());
			// The string form decides whether each optional block is sent, but the value sent is
			// the JSON form. If the string is null, the key is left out entirely.
			if(((AliNoPWDPayParam)requestInfo).getRechargeInfo2Str2()!=null){
				paramJson.put("recharge_info", ((AliNoPWDPayParam)requestInfo).getRechargeInfo2Json2());
			}
			if(((AliNoPWDPayParam)requestInfo).getConsumeInfo2Str2()!=null){
				paramJson.put("consume_info", ((AliNoPWDPayParam)requestInfo).getConsumeInfo2Json());
			}
			json = paramJson.toString();
			if (FeatureFlags.isTestMode()) {
				Log.i("AliNoPWDPayRequest", "getParamsJson()\n" + json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			HMLogger.logDebugWithError("AliNoPWDPayRequest", "getParamsJson()", e);
		}
		return json;
	}
}
