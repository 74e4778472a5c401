/*
 * Inspects each raw server response passed through QuickPayDialog's result chain and turns known
 * return codes into dialog actions. It returns true when it has consumed the response and false to
 * let it pass on.
 */
package com.garsarix.paysdk.ui.dialog;

import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class QuickPayResultFilter implements ResponseFilter {

    final QuickPayDialog dialog;

    QuickPayResultFilter(QuickPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean filter(Object rawResult) {
        // Raw results must be strings; anything else fails the cast.
        return handleResponse((String) rawResult);
    }

    public boolean handleResponse(String resultStr) {
        try {
            JSONObject result = new JSONObject(resultStr);
            int returnCode = result.getInt("return_code");

            // 1003 triggers the account-replaced logout; 1001, 1002 and 1004 report error 4004
            // with the server's error_message; 1011 reports 40007 with a fixed text; 1010 reports
            // 4006.
            if (returnCode == 1003) {
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("QuickPayDialog", " currentThread = " + Thread.currentThread().getName());
                }
                dialog.onAccountReplaced();
                return true;
            }

            if (returnCode == 1001) {
                dialog.notifyError(4004, result.getString("error_message"));
                return true;
            }

            if (returnCode == 1002) {
                dialog.notifyError(4004, result.getString("error_message"));
                return true;
            }

            if (returnCode == 1004) {
                dialog.notifyError(4004, result.getString("error_message"));
                return true;
            }

            if (returnCode == 1011) {
                dialog.notifyError(40007, "未开通支付包免密功能!");
                return true;
            }

            if (returnCode == 1010) {
                dialog.notifyError(4006, result.getString("error_message"));
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("QuickPayDialog", "kickout-doFilter", e);
        }

        // Reached for any other code. It is also reached when the body, return_code or
        // error_message cannot be read, and in that case no error is sent.
        return false;
    }
}
