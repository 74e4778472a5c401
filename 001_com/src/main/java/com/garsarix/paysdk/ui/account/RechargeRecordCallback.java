/*
 * Handles the recharge-record reply and passes the parsed orders to the fragment's handler as
 * message 6016. A result code of 1000 turns the order_list array into OrderInfo objects. Any other
 * code shows the server's message as a toast and sends no message. A JSON error sends an empty
 * 6016, so the handler can still close the loading dialog and show the no-record hint. A transport
 * failure only shows a toast.
 */
package com.garsarix.paysdk.ui.account;

import android.os.Message;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.OrderInfo;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeRecordCallback implements TextCallback {

    final RechargeRecordFragment fragment;

    RechargeRecordCallback(RechargeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseContent) {
        JSONArray orderJsonList = null;
        try {
            ApiResult result = ResponseParser.parse(fragment.activity, responseContent);

            switch (result.getCode()) {
                case 1000://请求成功
                    JSONObject object = (JSONObject) result.getData();
                    // getJSONArray throws JSONException when order_list is missing or is not an
                    // array, and control then goes to the catch below.
                    orderJsonList = object.getJSONArray("order_list");

                    List<OrderInfo> orderInfos = null;
                    if (orderJsonList != null) {
                        int length = orderJsonList.length();
                        // An empty array leaves orderInfos null, and the handler treats null the
                        // same as an empty list.
                        if (length > 0) {
                            orderInfos = new ArrayList<>(length);
                            for (int idx = 0; idx < length; idx++) {
                                orderInfos.add(OrderInfo.fromJson(orderJsonList.getJSONObject(idx)));
                            }
                        }
                    }

                    // Posting through the handler means the views are changed on the main looper,
                    // whichever thread this callback runs on.
                    Message msg = fragment.handler.obtainMessage();
                    msg.what = 6016;
                    msg.obj = orderInfos;
                    fragment.handler.sendMessage(msg);

                    if (FeatureFlags.isTestMode()) {
                        HMLogger.logDebug(
                                "RechargeRecordFragment",
                                "RechargeRecordFragment sendMessage() start");
                    }
                    break;
                default:
                    UserUtils.showToast(fragment.activity, result.getMessage());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // This empty message carries a null obj.
            fragment.handler.sendEmptyMessage(6016);
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError(
                        "RechargeRecordFragment",
                        "netRequest() exception = ",
                        e);
            }
        }
    }

    @Override
    public void onFailure(int code, String info) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug(
                    "RechargeRecordFragment",
                    "onResponseError(): errorCode = "
                    + code
                    + ": errorMessage = "
                    + info);
        }

        // Shows a fixed hint string instead of the server's info; the info is only logged in test
        // mode.
        UserUtils.showToast(
                fragment.activity,
                fragment.activity.getString(R.string.user_login_fail_hint));
    }

}
