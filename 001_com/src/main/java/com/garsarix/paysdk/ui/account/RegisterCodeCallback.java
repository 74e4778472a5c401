/*
 * Handles the server's reply to the phone-registration verify-code request sent from
 * RegisterFragment. A parsed result with code 1000 shows the success hint and starts the
 * fragment's 60-second resend countdown. Any other code shows the server's own message, and a
 * transport failure shows a fixed failure hint. The reply paths shown here end by hiding the
 * fragment's loading indicator.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;
import com.garsarix.paysdk.util.UiHelper;

import org.json.JSONException;

class RegisterCodeCallback implements TextCallback {
    final RegisterFragment owner;

    RegisterCodeCallback(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        ApiResult apiResult = null;
        try {
            apiResult = ResponseParser.parse(owner.activity, result);
        } catch (JSONException e) {
            HmLogger.logError(e.getMessage());
            HmLogger.logException("手机注册下发验证码请求", e);
        }
        // apiResult stays null when parsing throws. That case and a null from the parser both end
        // here: loading is hidden and no toast is shown.
        if (apiResult == null) {
            owner.hideLoading();
            return;
        }
        String message;

        // 1000 is the only code handled as success here.
        if (apiResult.getCode() == 1000) {
            HmLogger.logDebug("手机注册下发验证码成功");
            message = owner.activity.getString(R.string.get_check_code_success_hint);

            // The countdown keeps the button disabled until the timer's onFinish enables it again.
            owner.startVerifyCountDown();
        } else {
            message = apiResult.getMessage();
            HmLogger.logDebug("手机注册下发验证码业务失败：" + message);
        }

        owner.hideLoading();
        UiHelper.showLongToastText(owner.activity, message);

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        HmLogger.logInfo("手机注册下发验证码请求网络失败：errorCode = " + errorCode + "\nerrorMessage = " + errorMessage);
        HmLogger.logDebug("errorCode = " + errorCode + "\nerrorMessage = " + errorMessage);

        owner.hideLoading();
        // The network error code and text only go to the logs; the user sees the fixed hint.
        UiHelper.showToast(owner.activity, R.string.get_check_code_fail_hint);
    }
}
