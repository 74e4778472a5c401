/*
 * Turns the text response of the fast-pay request into a success or error notification on
 * QuickPayDialog; transport failures pass their code and message through unchanged.
 */
package com.garsarix.paysdk.ui.dialog;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class QuickPayCallback implements TextCallback {

    final QuickPayDialog dialog;

    QuickPayCallback(QuickPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String s) {
        HMLogger.logDebug("QuickPayDialog", s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject result = json.optJSONObject("result");
            // A missing result object yields status 0 and counts as a failure. For example
            // {"result":{"status":1}} calls notifySuccess, while status 2 or no result sends error
            // 4004.
            int status = result != null ? result.optInt("status") : 0;
            if (isSuccessStatus(status)) {
                // 支付成功
                dialog.notifySuccess();
            } else {
                dialog.notifyError(4004, "支付失败!");
            }
        } catch (JSONException e) {
            // An unparseable body is printed and reported as a payment failure.
            e.printStackTrace();
            dialog.notifyError(4004, "支付失败!");
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        dialog.notifyError(errorCode, errorMessage);
    }

    private boolean isSuccessStatus(int status) {
        return status == 1;
    }
}
