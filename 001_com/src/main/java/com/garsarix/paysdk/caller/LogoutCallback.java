/*
 * Handles the server reply to a logout request and routes each outcome to a PayInsideCaller method
 * that posts a UI-thread task. A parsed body with code 1000 or 1003 leads to the success task, and
 * any other code leads to the server-error task. A parse failure or a network failure leads to the
 * error-toast task.
 */
package com.garsarix.paysdk.caller;

import android.app.Activity;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.enter.LogUtil;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.Utils;

import org.json.JSONException;

class LogoutCallback implements TextCallback {
    final PayInsideCaller owner;
    final Activity activity;

    LogoutCallback(PayInsideCaller owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            ApiResult apiResult = ResponseParser.parse(activity, body);
            // Both 1000 and 1003 count as a finished logout, so the local session is cleared in
            // either case.
            if (apiResult.getCode() == 1000
                    || apiResult.getCode() == 1003) {
                LogUtil.i("注销请求结束且成功");
                owner.showLogoutSuccess(activity);
                return;
            }
            LogUtil.i("注销请求结束且业务逻辑错误");
            owner.showServerError(activity, apiResult);
        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("PayInsideCaller", "onResponseSucceed : ", e);
            }
            LogUtil.e("注销请求结束且数据解析错误");
            // A body that cannot be parsed is reported with state code 1006 and the localized
            // JSON-error text instead of a server message.
            owner.showErrorToast(activity, 1006, Utils.getStringById(activity, R.string.json_exception));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("PayInsideCaller",
                    "onResponseError(): errorCode = " + errorCode
                            + ": errorMessage = " + errorMessage);
        }
        LogUtil.e("注销请求结束且网络网络错误");
        owner.showErrorToast(activity, errorCode, errorMessage);
    }
}
