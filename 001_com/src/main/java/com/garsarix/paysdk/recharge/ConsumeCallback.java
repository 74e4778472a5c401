/*
 * Handles the server reply to a consume order. A return_code of 1000 parses the result into a
 * ConsumeOrder and passes it to the manager's current payHandler; other replies are reported as
 * errors on the manager's handler.
 */
package com.garsarix.paysdk.recharge;

import com.garsarix.paysdk.databean.ConsumeOrder;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class ConsumeCallback implements TextCallback {
    final PayManager manager;

    ConsumeCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override // com.garsarix.paysdk.dispatch.TextCallback
    public void onSuccess(String text) {
        try {
            JSONObject response = new JSONObject(text);
            // A reply without return_code counts as 0 and takes the error path.
            int return_code = 0;
            if (response.has("return_code")) {
                return_code = response.getInt("return_code");
            }
            if (return_code == 1000) {
                ConsumeOrder order = ConsumeOrder.fromJson(response.getString("result"));
                this.manager.payHandler.payConsume(order);
                return;
            }
            // If error_message is missing, this getString throws before the 4002 notice is sent,
            // so the error is reported as 1006 instead.
            HMLogger.logDebug("PayManager", response.getString("error_message"));
            PayManager payManager = this.manager;
            payManager.notifyError(4002, response.getString("error_message"));
        } catch (JSONException e) {
            this.manager.notifyError(1006, e.getMessage());
        }
    }

    @Override // com.garsarix.paysdk.dispatch.TextCallback
    public void onFailure(int code, String message) {
        this.manager.notifyError(code, message);
    }
}
