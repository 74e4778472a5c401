/*
 * Parses the reply to a voucher request into a list of `VoucherInfo` and posts it to the
 * `GameVoucherFragment` handler as message 6020. The request type is carried in `arg1`, so the
 * handler can choose first-load, replace or append handling. The success, error-code, JSON-error
 * and transport-failure paths each post exactly one message. The failure paths post null, so the
 * handler still clears the loading state or ends the refresh.
 */
package com.garsarix.paysdk.ui.account;

import android.os.Message;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.VoucherInfo;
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

class GameVoucherCallback implements TextCallback {
    /**
     * Echoed back as `arg1`; the handler treats 1 as first load, 2 as replace and 3 as append.
     */
    final int type;
    final GameVoucherFragment fragment;

    GameVoucherCallback(GameVoucherFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // 1、统一解析
            ApiResult resultInfo = ResponseParser.parse(fragment.activity, result);

            // 2、判断返回码
            int code = resultInfo.getCode();
            // Non-1000 codes toast the server message; the handler receives an empty result for
            // this request.
            if (code == 1000) {
                JSONObject jsonData = (JSONObject) resultInfo.getData();
                // `optJSONArray` returns null when "voucher_list" is missing, so a reply without
                // the key posts null, just like an empty array, instead of throwing.
                JSONArray coupons = jsonData.optJSONArray("voucher_list");
                // Stays null unless at least one voucher is present; for example, a list of length
                // 0 posts null.
                List<VoucherInfo> recordList = null;
                if (coupons != null) {
                    int cartSize = coupons.length();
                    if (cartSize > 0) {
                        recordList = new ArrayList<VoucherInfo>(cartSize);
                        for (int i = 0; i < cartSize; i++) {
                            // One malformed entry throws and drops the whole response, so an
                            // empty result is posted.
                            recordList.add(VoucherInfo.fromJson(coupons.getJSONObject(i)));
                        }
                    }
                }

                postResult(recordList);
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("GameVoucherFragment", "GameVoucherFragment sendMessage() start");
                }
            } else {
                // 错误处理，弹Toast
                String msg = resultInfo.getMessage();
                UserUtils.showToast(fragment.activity, msg);
                postResult(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The result is posted before logging, so the handler always gets its message, even in
            // test mode.
            postResult(null);
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("GameVoucherFragment", "netRequest() exception = ", e);
            }
        }
    }

    @Override
    public void onFailure(int errorType, String errorMsg) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("GameVoucherFragment", "onResponseError(): errorCode = " + errorType + ": errorMessage = " + errorMsg);
        }
        // Transport failures show the fixed hint, not the error message, and still post null so a
        // pull-to-refresh is completed.
        UserUtils.showToast(fragment.activity, fragment.activity.getString(R.string.user_login_fail_hint));
        postResult(null);
    }

    /**
     * `obtainMessage` ties the message to the fragment's handler; `obj` is the list or null, and
     * `arg1` is the request type.
     */
    private void postResult(List<VoucherInfo> recordList) {
        Message msg = fragment.handler.obtainMessage();
        msg.what = 6020;
        msg.obj = recordList;
        msg.arg1 = type;
        fragment.handler.sendMessage(msg);
    }
}
