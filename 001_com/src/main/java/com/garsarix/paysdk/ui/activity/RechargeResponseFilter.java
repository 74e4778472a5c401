/*
 * Response filter for the recharge activity. It parses return_code from a JSON string and sends an
 * error message through the activity for the known error codes.
 */
package com.garsarix.paysdk.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.util.HMLogger;

class RechargeResponseFilter implements ResponseFilter {
    final RechargeActivity activity;

    RechargeResponseFilter(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean filter(Object object) {
        // A non-String object throws ClassCastException, which the catch below does not cover.
        return doFilter((String) object);
    }

    public boolean doFilter(String response){
        try {
            JSONObject jObj = new JSONObject(response);
            // A missing return_code or bad JSON throws JSONException, which is logged and ends in
            // false.
            int returnCode = jObj.getInt("return_code");
            if (returnCode == 1001) {
                // Codes 1001, 1002 and 1004 share error code 4004 with the server's error_message,
                // while 1011 sends 40007 with a fixed message.
                activity.sendErrorMessage(4004, jObj.getString("error_message"));
                return true;
            }else if (returnCode == 1002) {
                activity.sendErrorMessage(4004, jObj.getString("error_message"));
                return true;
            }else if (returnCode == 1004) {
                activity.sendErrorMessage(4004, jObj.getString("error_message"));
                return true;
            }else if (returnCode == 1011) {
                activity.sendErrorMessage(40007, "未开通支付包免密功能!");
                return true;
            } else if (returnCode == 1010) {
                activity.sendErrorMessage(4006, jObj.getString("error_message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("RechargeActivity", "response-jsonErr-doFilter", e);
        }

        return false;
    }
}
