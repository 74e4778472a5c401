/*
 * Turns the reply to a consume-record request into a list of `OrderInfo` and hands it to the
 * `ConsumeRecordFragment`'s handler as message 6017, so the list is applied on the main looper. A
 * code-1000 reply is parsed entry by entry. A JSON error toasts a hint and posts an empty 6017, so
 * the handler still dismisses the loading dialog and shows the no-record hint. A non-1000 code or
 * a transport failure only toasts, with no message posted.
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

class ConsumeRecordCallback implements TextCallback {
    final ConsumeRecordFragment fragment;

    ConsumeRecordCallback(ConsumeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // 1、统一解析
            ApiResult resultInfo = ResponseParser.parse(fragment.activity, result);
            // 2、判断返回码
            int code = resultInfo.getCode();
            if (code == 1000) {
                JSONObject jsonData = (JSONObject) resultInfo.getData();
                // getJSONArray throws JSONException when order_list is absent. The request then
                // ends in the catch, which posts message 6017 with no list.
                JSONArray orderInfos = jsonData.getJSONArray("order_list");
                // The list stays null for an empty array, so the handler receives null both for
                // "no orders" and for a failed parse, and treats both as an empty history.
                List<OrderInfo> recordList = null;
                if (orderInfos != null) {
                    int cartSize = orderInfos.length();
                    if (cartSize > 0) {
                        recordList = new ArrayList<OrderInfo>(cartSize);
                        for (int i = 0; i < cartSize; i++) {
                            // Entries are parsed in array order; if any one throws, nothing is
                            // posted from this branch and the catch below takes over.
                            recordList.add(OrderInfo.fromJson(orderInfos.getJSONObject(i)));
                        }
                    }
                }
                // `obtainMessage` binds the message to this handler, so `sendMessage` queues the
                // list onto the main looper the handler was built with.
                Message msg = fragment.handler.obtainMessage();
                msg.what = 6017;
                msg.obj = recordList;
                fragment.handler.sendMessage(msg);
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("ConsumeRecordFragment", "ConsumeRecordFragment sendMessage() start");
                }
            } else {
                // 错误处理，弹Toast
                String msg = resultInfo.getMessage();
                // No 6017 message is posted on this path, so the handler does not run and the
                // loading dialog stays until the fragment pauses.
                UserUtils.showToast(fragment.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("ConsumeRecordFragment", "netRequest() exception = ", e);
            }
            UserUtils.showToast(fragment.activity, fragment.activity.getString(R.string.user_login_fail_hint));
            // An empty 6017 has a null `obj`, which the handler reads as an empty history.
            fragment.handler.sendEmptyMessage(6017);
        }
    }

    @Override
    public void onFailure(int errorType, String errorMsg) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("ConsumeRecordFragment", "onResponseError(): errorCode = " + errorType + ": errorMessage = " + errorMsg);
        }
        // As with a non-1000 code, no message is posted here, so the list and the loading dialog
        // are left as they are.
        UserUtils.showToast(fragment.activity, fragment.activity.getString(R.string.user_login_fail_hint));
    }
}
