/*
 * Receives the reply to the email verification-code request sent by EmailCodeClickListener, parses
 * it with ResponseParser and reports the outcome by toast. A result with code 1000 shows the
 * success hint and posts an EmailCountdownRunnable to lock the get-code button. Any other code
 * shows the server's message. Transport failures show the generic code failure hint.
 */
package com.garsarix.paysdk.ui.account;

import android.util.Log;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;

class EmailCodeCallback implements TextCallback {
    final EmailCodeClickListener clickListener;

    EmailCodeCallback(EmailCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String responseResult) {
        ApiResult ar = null;
        try {
            ar = ResponseParser.parse(clickListener.fragment.activity, responseResult);
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("PasswordEmailFragment", "onResponseSucceed : ", e);
            UserUtils.showToast(clickListener.fragment.activity, clickListener.fragment.activity.getString(R.string.get_check_code_fail_hint));
            return;
        }
        // A parse failure shows the generic hint; a null result ends here silently, with no toast.
        if (ar == null) {
            return;
        }

        String toastText;

        if (ar.getCode() == 1000) {

            toastText = clickListener.fragment.activity.getString(R.string.get_check_code_success_hint);
            // runOnUiThread keeps the button and timer changes on the UI thread, whichever thread
            // delivers this callback.
            clickListener.fragment.activity.runOnUiThread(new EmailCountdownRunnable(this));
        } else {

            // For codes other than 1000 the server message is shown as is. No countdown starts, so
            // the button stays usable for another request.
            toastText = ar.getMessage();
        }

        UserUtils.showToast(clickListener.fragment.activity, toastText);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            // Error details reach logcat only in test mode; the user sees the same hint for every
            // failure.
            Log.e("PasswordEmailFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        String toastText = clickListener.fragment.activity.getString(R.string.get_check_code_fail_hint);
        UserUtils.showToast(clickListener.fragment.activity, toastText);
    }
}
