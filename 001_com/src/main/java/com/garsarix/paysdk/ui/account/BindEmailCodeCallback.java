/*
 * Handles the reply to a request for an email verification code. The text is parsed into an
 * ApiResult. On result code 1000 the success hint is toasted and CountdownStartRunnable is posted
 * to the UI thread. Any other code toasts the message the server sent back, while onFailure logs
 * only in test mode and toasts the generic fail hint.
 */
package com.garsarix.paysdk.ui.account;

import android.util.Log;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;

class BindEmailCodeCallback implements TextCallback {

    final BindEmailClickListener presenter;

    BindEmailCodeCallback(BindEmailClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String responseText) {
        ApiResult apiResult = null;
        try {
            // A JSONException is caught and leaves apiResult null, which the check below turns
            // into the fail hint.
            apiResult = ResponseParser.parse(presenter.fragment.activity, responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("BindingEmailFragment", "onResponseSucceed : ", e);
            }
        }
        // An unparseable response shows the same generic hint as a transport failure.
        if (apiResult == null) {
            UserUtils.showToast(presenter.fragment.activity, presenter.fragment.activity.getString(R.string.get_check_code_fail_hint));
            return;
        }
        String message;
        if (apiResult.getCode() == 1000) {
            message = presenter.fragment.activity.getString(R.string.get_check_code_success_hint);
            // Only this branch starts the countdown; the toast below runs for both branches.
            presenter.fragment.activity.runOnUiThread(new CountdownStartRunnable(this));
        } else {
            message = apiResult.getMessage();
        }
        UserUtils.showToast(presenter.fragment.activity, message);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            Log.e("BindingEmailFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        String message = presenter.fragment.activity.getString(R.string.get_check_code_fail_hint);
        UserUtils.showToast(presenter.fragment.activity, message);
    }
}
