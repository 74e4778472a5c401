/*
 * Builds the body for the "get_ali_no_pwd_auth_sign" method from a TokenParam, sending three of
 * its values under "account", "return_url" and "token". It is package-private and posts to the
 * shared client endpoint. If JSON building fails, it returns an empty string as the body.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.TokenParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;

/**
 * Request used to get info required by alipay
 */

class GetAliNoPwdInfoRequest extends BaseRequest {

	public GetAliNoPwdInfoRequest(@NonNull TokenParam requestInfo) {
        super(requestInfo);
    }
	
	@Override
	protected String getTag() {
		return "GetAliNoPWDInfo";
	}

	@Override
	public String getMethod() {
		return "get_ali_no_pwd_auth_sign";
	}

    @Override
    protected String getRequestTag() {
        return "get_ali_no_pwd_auth_sign";
    }

    @Override
    protected String getRequestName() {
        return "Get ali no password sign";
    }

    @Override
	protected String getRequestBody() {
		String json = "";
		try {
			// getToken goes out as "account", getSecret as "return_url" and getSignature as
			// "token". Keep these key strings when renaming getters.
			paramJson.put("account",((TokenParam)requestInfo).getToken());
			paramJson.put("return_url",((TokenParam)requestInfo).getSecret());
			paramJson.put("token",((TokenParam)requestInfo).getSignature());
			json = paramJson.toString();
			if (FeatureFlags.isTestMode()) {
				Log.i("GetAliNoPWDInfo", "getParamsJson()\n" + json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			HMLogger.logDebugWithError("GetAliNoPWDInfo", "getParamsJson()", e);
		}
		return json;
	}
}
