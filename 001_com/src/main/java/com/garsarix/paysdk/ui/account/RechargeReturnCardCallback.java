/*
 * Handles one props page reply and answers the fragment's handler with message 6015. Its arg1 is
 * the page type given at construction: 1 for the first load, 2 for a pull-down, 3 for a pull-up. A
 * 1000 code sends the parsed PropInfo. Any other code, a JSON error or a transport failure shows a
 * toast and sends a message with a null obj.
 */
package com.garsarix.paysdk.ui.account;

import android.os.Message;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.PropInfo;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeReturnCardCallback implements TextCallback {

    final RechargeReturnCardFragment fragment;
    /**
     * Echoed back as arg1 so the handler knows whether to fill, replace or append.
     */
    final int page;

    RechargeReturnCardCallback(RechargeReturnCardFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(String responseContent) {
        try {
            ApiResult result = ResponseParser.parse(fragment.activity, responseContent);

            switch (result.getCode()) {
                case 1000://请求成功
                    // The data is cast to a JSONObject, and the handler later reads the props list
                    // and total count from the PropInfo built from it.
                    JSONObject object = (JSONObject) result.getData();

                    PropInfo nPropInfo = PropInfo.fromJson(object);
                    Message msg = fragment.handler.obtainMessage();
                    msg.what = 6015;
                    msg.obj = nPropInfo;
                    msg.arg1 = page;

                    fragment.handler.sendMessage(msg);

                    if (FeatureFlags.isTestMode()) {
                        HMLogger.logDebug("RechargeReturnCardFrag", "RechargeReturnCardFrag sendMessage() start");
                    }

                    break;
                default:
                    // Any other code shows the server's message and sends an empty result, so the
                    // handler still ends the pull indicator.
                    UserUtils.showToast(fragment.activity, result.getMessage());
                    // obtainMessage with what, arg1 and arg2 leaves obj null, which the handler
                    // reads as nothing to show.
                    fragment.handler.obtainMessage(6015, page, 0).sendToTarget();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("RechargeReturnCardFrag", "netRequest() exception = ", e);
            }
            UserUtils.showToast(fragment.activity, fragment.activity.getString(R.string.user_login_fail_hint));
            // Sends the same empty reply as for an unknown code, so a malformed 1000 response
            // still ends the pull.
            fragment.handler.obtainMessage(6015, page, 0).sendToTarget();
        }
    }

    @Override
    public void onFailure(int code, String info) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug(
                    "RechargeReturnCardFrag",
                    "onResponseError(): errorCode = "
                    + code
                    + ": errorMessage = "
                    + info);
        }

        UserUtils.showToast(
                fragment.activity,
                fragment.activity.getString(R.string.user_login_fail_hint));
        // A transport failure ends the same way, so the pull indicator does not keep spinning.
        fragment.handler.obtainMessage(6015, page, 0).sendToTarget();
    }

}
