package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReturnCodeCallback implements TextCallback {
    final PayManager payManager;

    ReturnCodeCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing return_code reads as 0. Only 1000 notifies success; any other code that no
            // filter consumed is reported as an error with that code and the server's message.
            int returnCode = json.optInt("return_code");
            if (returnCode == 1000) {
                payManager.notifySuccess();
            } else {
                payManager.notifyError(returnCode, json.optString("error_message"));
            }
        } catch (JSONException e) {
            // A body that cannot be parsed is reported as error 1006.
            payManager.notifyError(1006, e.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        payManager.notifyError(code, message);
    }
}
