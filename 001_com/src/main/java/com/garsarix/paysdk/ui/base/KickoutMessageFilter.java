/*
 * Response filter that checks a JSON response text for return_code 1003 and, when it finds it, has
 * its activity handle the kick-out. It returns true only in that case.
 */
package com.garsarix.paysdk.ui.base;

import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class KickoutMessageFilter implements ResponseFilter {
    final BaseActivity activity;

    KickoutMessageFilter(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean isKickout(String responseStr) {
        try {
            JSONObject response = new JSONObject(responseStr);
            // Non-JSON text or a missing or non-numeric return_code throws here. The error is
            // logged and the response counts as not kicked out.
            int code = response.getInt("return_code");
            // 1003 marks a kicked-out session
            if (code == 1003) {
                if (FeatureFlags.isTestMode())
                    HMLogger.logDebug("BaseActivity"," currentThread = " + Thread.currentThread().getName());
                activity.handleKickout();
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("BaseActivity", "kickout-doFilter", e);
        }
        return false;
    }

    @Override
    public boolean filter(Object result) {
        // The cast expects the response to be a String.
        return isKickout((String) result);
    }
}
