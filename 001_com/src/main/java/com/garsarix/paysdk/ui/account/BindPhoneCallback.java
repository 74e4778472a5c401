/*
 * Handles the server reply to a phone-binding request, reaching the screen state through
 * `fragment.owner`. On code 1000 it builds a `SecurityFeature` from the returned `safe_level` and
 * the masked phone number. It then stores the raw number in the owner's user info and reports
 * result 6005 to the owner's action listener when one is set. Other codes toast the server
 * message, while transport failures and JSON errors toast the fixed bind-failure string.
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

class BindPhoneCallback implements TextCallback {
    final BindPhoneConfirmClickListener fragment;

    BindPhoneCallback(BindPhoneConfirmClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // 1、统一解析
            ApiResult resultInfo = ResponseParser.parse(fragment.owner.activity, result);

            // 2、判断错误码
            int code = resultInfo.getCode();
            if (code == 1000) {
                // The data is cast without a check, so a code-1000 reply is expected to carry a
                // JSON object; only a `JSONException` reaches the catch below.
                JSONObject jsonData = (JSONObject) resultInfo.getData();

                int safeLevel = jsonData.getInt("safe_level");
                SecurityFeature securityFeature = new SecurityFeature();
                securityFeature.setSecurityLevel(safeLevel);
                securityFeature.setBindingStatePhone(true);
                // The edit text is read twice: the masked form goes into the feature for display,
                // and the trimmed raw form is written into `userInfo` on the next step.
                final String phoneNo = UserUtils.maskMobile(fragment.owner.phoneEdit.getText().toString().trim());
                securityFeature.setHintPhoneNum(phoneNo);
                // 将绑定成功的手机号码放入 userInfo 中
                fragment.owner.userInfo.setMobile(fragment.owner.phoneEdit.getText().toString().trim());
                // With no listener, the binding is still recorded in `userInfo`, but no screen is
                // told about the new security level.
                if (fragment.owner.actionListener != null) {
                    fragment.owner.actionListener.onResult(6005, securityFeature);
                }
            } else {
                // 信息错误处理
                String msg = resultInfo.getMessage();
                // The toast shows the server's message text as given; nothing is dispatched, so
                // the owner stays on the bind screen.
                UserUtils.showToast(fragment.owner.activity, msg);
            }
        } catch (JSONException e) {
            // A malformed payload, such as one without safe_level, ends here with the fixed
            // bind-failure toast and no dispatch.
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebugWithError("BindingPhoneFragment", "onResponseSucceed : ", e);
            }
            UserUtils.showToast(fragment.owner.activity, fragment.owner.activity.getString(R.string.binding_phone_fail_hint));
        }
    }

    @Override
    public void onFailure(int errorType, String errorMsg) {
        // The error type and message are only logged in test mode; the user always sees the same
        // fixed hint whatever the failure was.
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("BindingPhoneFragment", "onResponseError(): errorCode = " + errorType + ": errorMessage = " + errorMsg);
        }
        String msg = fragment.owner.activity.getString(R.string.binding_phone_fail_hint);
        UserUtils.showToast(fragment.owner.activity, msg);
    }
}
