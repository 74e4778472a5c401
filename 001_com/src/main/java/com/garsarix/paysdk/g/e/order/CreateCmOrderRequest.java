/*
 * Builds the body for the "create_consume_order" method from a PayOrderParam: eleven flat fields
 * plus an optional "qzone" object parsed from the trade-number string. "qzone" is sent as a nested
 * JSON object, so that string must hold valid JSON object text. A JSONException at any step ends
 * with an empty body for the caller.
 */
package com.garsarix.paysdk.g.e.order;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create consum order request
 */

public class CreateCmOrderRequest extends BaseRequest {
    public CreateCmOrderRequest(@NonNull PayOrderParam requestInfo) {
        super(requestInfo);
    }

    @Override
    protected String getTag() {
        return "CreateCMOrderRequest";
    }

    @Override
    public String getMethod() {
        return "create_consume_order";
    }

    @Override
    protected String getRequestTag() {
        return "create_consume_order";
    }

    @Override
    protected String getRequestName() {
        return "Create comsum order";
    }

    @Override
    protected String getRequestBody() {
        String json = "";
        try {
            // Each getter feeds the key on its line; for example, getProductName goes out as
            // "account", getExtraParam as "token" and getPayMode as "voucher_id".
            paramJson.put("account", ((PayOrderParam) requestInfo).getProductName());
            paramJson.put("money", ((PayOrderParam) requestInfo).getPrice());
            paramJson.put("pay_type", ((PayOrderParam) requestInfo).getQuantity());
            paramJson.put("goods_name", ((PayOrderParam) requestInfo).getBuyerId());
            paramJson.put("goods_desc", ((PayOrderParam) requestInfo).getSellerId());
            paramJson.put("user_order_id", ((PayOrderParam) requestInfo).getChannel());
            paramJson.put("user_order_param", ((PayOrderParam) requestInfo).getNotifyUrl());
            paramJson.put("other", ((PayOrderParam) requestInfo).getRemark());
            paramJson.put("token", ((PayOrderParam) requestInfo).getExtraParam());
            paramJson.put("voucher_id", ((PayOrderParam) requestInfo).getPayMode());
            paramJson.put("is_contain_user_money", ((PayOrderParam) requestInfo).getContainUserMoney());
            // TextUtils.isEmpty treats null and "" alike, so either one leaves "qzone" out. Text
            // such as {"a":1} is parsed and nested as an object rather than sent as a quoted
            // string.
            if (!TextUtils.isEmpty(((PayOrderParam) requestInfo).getTradeNo())) {
                paramJson.put("qzone", new JSONObject(((PayOrderParam) requestInfo).getTradeNo()));
            }
            json = paramJson.toString();
            if (FeatureFlags.isTestMode()) {
                Log.i("CreateCMOrderRequest", "getParamsJson()\n" + json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("CreateCMOrderRequest", "getParamsJson()", e);
        }
        return json;
    }
}
