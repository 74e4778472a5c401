/*
 * Handles the server's answer to a real-name certification request by updating the certified view,
 * the stored user flag and the loading dialog. Every path dismisses the loading dialog, including
 * bad JSON and request failure.
 */
package com.garsarix.paysdk.ui.activity;

import com.garsarix.paysdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.UiHelper;

class RealNameAuthResultCallback implements TextCallback {
    final RealNameAuthActivity activity;

    RealNameAuthResultCallback(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when return_code is absent, so that case falls into the default
            // branch.
            int return_code = jsonObject.optInt("return_code");
            switch (return_code){
                case 1000:{
                    HmLogger.error("认证成功 ："+response);
                    activity.showCertified();
                    UserState.getUserInfo().setCertified(true);
                    DialogHelper.dismissLoading();
                    // Setting canClose lets RealNameAuthBackClickListener finish the screen; until
                    // this point its clicks are ignored.
                    activity.canClose = true;
                    activity.toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);
                    activity.toolbar.setNavigationOnClickListener(activity.navigationClickListener);
                    break;
                }
                default:{
                    activity.showNotCertified();
                    // optString gives an empty string when error_message is missing, so the toast
                    // text can be empty.
                    UiHelper.showLongToastText(activity.context,jsonObject.optString("error_message"));
                    DialogHelper.dismissLoading();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A bad JSON body shows the not-certified state without any toast.
            activity.showNotCertified();
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        HmLogger.error("认证失败 : errorcode = " + errorCode + " , errorMessage = " + errorMessage);
        activity.showNotCertified();
        UiHelper.showLongToastText(activity.context, errorMessage);
        DialogHelper.dismissLoading();
    }
}
