/*
 * Handles the reply to the email-binding request sent by BindEmailConfirmClickListener. A reply
 * with code 1000 becomes a SecurityFeature that holds the returned safe level, the bound flag and
 * a masked copy of the typed email. The plain email is then stored on the fragment's user info,
 * and the result goes to the fragment's listener under code 6006. Any other code shows the server
 * message, while a parse error or transport failure shows the fixed bind-failure hint.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.SecurityFeature;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindEmailCallback implements TextCallback {

    /**
     * Through its own owner field, this leads to the fragment whose activity, email field, user
     * info and listener this callback reads.
     */
    final BindEmailConfirmClickListener owner;

    BindEmailCallback(BindEmailConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApiResult apiResult = ResponseParser.parse(owner.owner.activity, response);
            int apiCode = apiResult.getCode();
            if (apiCode == 1000) {
                JSONObject jsonObject = (JSONObject) apiResult.getData();
                // getInt throws JSONException if safe_level is missing or not numeric. That is
                // caught below, and the user then sees the fixed bind-failure hint.
                int safeLevel = jsonObject.getInt("safe_level");

                SecurityFeature securityFeature = new SecurityFeature();
                securityFeature.setSecurityLevel(safeLevel);
                securityFeature.setBindingStateEmail(true);
                // The email is read from the field again when the reply arrives, so the text in
                // the field at that moment is what gets masked and stored.
                securityFeature.setHintEmail(UserUtils.maskEmail(owner.owner.emailEt.getText().toString().trim()));

                owner.owner.userInfo.setEmail(owner.owner.emailEt.getText().toString().trim());

                // The listener may be null. The user info email is still updated in that case, but
                // no result is delivered.
                if (owner.owner.listener != null) {
                    owner.owner.listener.onResult(6006, securityFeature);
                }
            } else {
                String apiMessage = apiResult.getMessage();
                UserUtils.showToast(owner.owner.activity, apiMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("BindingEmailFragment", "onResponseSucceed : ", e);
            }
            UserUtils.showToast(owner.owner.activity, owner.owner.activity.getString(R.string.binding_phone_fail_hint));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("BindingEmailFragment", "onResponseError(): errorCode = " + errorCode + ": errorMessage = " + errorMessage);
        }
        // A transport failure never reaches the parser, so the server's message is never shown
        // here and only the fixed hint appears.
        String errorHint = owner.owner.activity.getString(R.string.binding_phone_fail_hint);
        UserUtils.showToast(owner.owner.activity, errorHint);
    }

}
