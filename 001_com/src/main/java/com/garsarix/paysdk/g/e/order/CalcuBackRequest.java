/*
 * Builds the body for the "get_charge_back_money" method from a MultiAmountParam: four scalar
 * fields plus an optional list of amounts copied into a JSON array. The text returned by
 * getRequestBody is posted to the shared endpoint that BaseRequest supplies, and test mode also
 * logs it.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.MultiAmountParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * calculate recharge return money request
 */

public final class CalcuBackRequest extends BaseRequest {
	public CalcuBackRequest(@NonNull MultiAmountParam requestInfo) {
		super(requestInfo);
	}

	@Override
	protected String getTag() {
		return "CalcuBackRequest";
	}

    @Override
    public String getMethod() {
        return "get_charge_back_money";
    }

    @Override
    protected String getRequestTag() {
        return "get_charge_back_money";
    }

    @Override
    protected String getRequestName() {
        return "Calculate Recharge Back Request";
    }

    @Override
	protected String getRequestBody() {
		String json = "";
		try {
			paramJson.put("account",((MultiAmountParam)requestInfo).getTitle());
			paramJson.put("token",((MultiAmountParam)requestInfo).getRemark());
			paramJson.put("prop_id",((MultiAmountParam)requestInfo).getMode());
			paramJson.put("activity_type",((MultiAmountParam)requestInfo).getCount());
			// A null amounts array leaves "money_list" out, and an empty array sends []. Values
			// keep their order, so {10.0, 50.0} becomes [10.0,50.0].
			double[] money = ((MultiAmountParam)requestInfo).getAmounts();
			if (money != null) {
				JSONArray moneyArray = new JSONArray();
				// JSONArray rejects a NaN or infinite double with a JSONException. That aborts the
				// build, so the method returns an empty string.
				for (double v : money) {
					moneyArray.put(v);
				}
				paramJson.put("money_list", moneyArray);
			}

			json = paramJson.toString();
			if (FeatureFlags.isTestMode()) {
				Log.i("CalcuBackRequest", "getParamsJson()\n" + json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			HMLogger.logDebugWithError("CalcuBackRequest", "getParamsJson()", e);
		}
		return json;
	}
}
