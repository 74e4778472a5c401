/*
 * Response filter for the pay activity. It reads return_code from a JSON string and turns known
 * error codes into an error message sent through the activity.
 */
package com.garsarix.paysdk.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.util.HMLogger;

class PayResponseFilter implements ResponseFilter {
    final PayActivity activity;

    PayResponseFilter(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean filter(Object object) {
        // The object must be a String; anything else throws ClassCastException, which the JSON
        // catch below does not handle.
        return doFilter((String) object);
    }

    /**
     * Returns true when the response is consumed as an error (codes 1001, 1002, 1004, 1010 and
     * 1011), so the caller stops handling it. A missing return_code or bad JSON is logged and
     * returns false.
     */
    public boolean doFilter(String response){
        try {
            JSONObject jObj = new JSONObject(response);
            int returnCode = jObj.getInt("return_code");
            if (returnCode == 1001) {
                // Codes 1001, 1002 and 1004 all map to error code 4004 with the server's
                // error_message. If that field is missing, getString throws, nothing is sent, and
                // the method logs and returns false.
                activity.sendErrorMessage(4004, jObj.getString("error_message"));
                return true;
            }else if (returnCode == 1002) {
                activity.sendErrorMessage(4004, jObj.getString("error_message"));
                return true;
            }else if (returnCode == 1004) {
                activity.sendErrorMessage(4004, jObj.getString("error_message"));
                return true;
            }else if (returnCode == 1011) {
                // Code 1011 sends 40007 with a fixed message instead of one taken from the
                // response.
                activity.sendErrorMessage(40007, "未开通支付包免密功能!");
                return true;
            }else if (returnCode == 1010) {
                activity.sendErrorMessage(4006, jObj.getString("error_message"));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("PayActivity", "response-jsonErr-doFilter", e);
        }

        // Any code not listed above, including 1000, reaches this line and returns false.
        return false;
    }
}
