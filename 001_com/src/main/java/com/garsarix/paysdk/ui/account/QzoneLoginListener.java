/*
 * Completes a Qzone login for LoginFragment. On success the openid is wrapped as JSON under
 * "openid" in a ThirdLoginInfo and passed to loginWithThirdParty. On error the message is shown as
 * a long toast.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.qzone.QzoneCallback;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QzoneLoginListener implements QzoneCallback {

    final LoginFragment owner;

    QzoneLoginListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onSuccess(String openid) {
        HmLogger.logError("QzoneLogin = onSuccess = " + openid);
        // qzoneLoadingDialog is dismissed on both paths before anything else is shown.
        owner.qzoneLoadingDialog.dismiss();
        DialogHelper.showLoading(owner.getActivity());
        ThirdLoginInfo info = new ThirdLoginInfo();
        // ThirdPartyLoginListener maps auth type 6 to success code 6062.
        info.setAuthType(6);
        info.setExtraInfo(owner.qzoneTargetId);
        // ThirdPartyLoginListener later passes this false flag to saveUserInfoToLocal.
        info.setAutoLogin(false);
        JSONObject authJson = new JSONObject();
        try {

            authJson.put("openid", openid);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // The auth info is the JSON text, e.g. {"openid":"abc"} for openid abc.
        info.setAuthInfo(authJson.toString());
        owner.loginWithThirdParty(info);
    }

    @Override
    public void onError(String errorMsg) {
        owner.qzoneLoadingDialog.dismiss();
        HmLogger.logError("QzoneLogin = onFailure = " + errorMsg);
        UiHelper.showLongToastText(owner.activity, errorMsg);
    }
}
