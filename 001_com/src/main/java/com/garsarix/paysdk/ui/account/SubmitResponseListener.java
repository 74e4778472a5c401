package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.net.client.ResponseListener;
import com.garsarix.paysdk.util.CommonUtils;
import com.garsarix.paysdk.util.DebugUtils;
import com.garsarix.paysdk.util.LogUtils;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;

/**
 * Handles the reply to a submit. It reaches the fragment only through submitter.fragment.
 */
class SubmitResponseListener implements ResponseListener {
    final SubmitClickListener2 submitter;

    SubmitResponseListener(SubmitClickListener2 submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onSuccess(String response) {
        ApiResult result = null;
        try {
            result = ResponseParser.parseApiResult(submitter.fragment.activity, response);
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
            if (DebugUtils.isTestMode()) {
                LogUtils.logDebugWithError("SecurityCenterEntranceFragment", "onResponseSucceed : ", jsonError);
            }
        }
        // A reply that cannot be parsed is dropped silently. The user gets no toast.
        if (result == null) {
            return;
        }
        // Only code 1000 counts as success, and the host is told through action 6004. Any other
        // code shows the server's message as a toast.
        if (result.getCode() == 1000) {
            submitter.fragment.listener.onAction(6004);
        } else {
            CommonUtils.showToast(submitter.fragment.activity, result.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (DebugUtils.isTestMode()) {
            LogUtils.logDebug("SecurityCenterEntranceFragment",
                    "onResponseError(): errorCode = " + errorCode +
                            ": errorMessage = " + errorMessage);
        }
        // Every transport failure shows the same login-fail hint, whatever errorCode is.
        CommonUtils.showToast(submitter.fragment.activity, submitter.fragment.activity.getString(R.string.user_login_fail_hint));
    }
}
