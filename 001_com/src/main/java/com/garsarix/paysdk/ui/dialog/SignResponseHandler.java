/*
 * ResponseFilter that inspects raw responses and consumes those whose return_code ends the sign
 * flow. Code 1001 dismisses the dialog and shows the server's error_message. Code 1003 dismisses
 * it and calls logoutAndRestart, logging the current thread name in test mode. Any other code, or
 * a body without a parsable return_code, returns false so the response is not consumed.
 */
package com.garsarix.paysdk.ui.dialog;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

class SignResponseHandler implements ResponseFilter {
    final AliNoPwdSignDialog dialog;

    SignResponseHandler(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean filter(Object response) {
        // The response object must be a String for this cast to succeed.
        return handleResponse((String) response);
    }

    // Returns true when the response was consumed here.
    public boolean handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int returnCode = jsonObject.getInt("return_code");

            if (returnCode == 1001) {
                dialog.dismiss();
                Toast.makeText(dialog.getActivity(), jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                return true;
            }
            if (returnCode == 1001) {
                dialog.dismiss();
                Toast.makeText(dialog.getActivity(), jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                return true;
            }
            // Unlike 1001, no error message is shown for 1003; the dialog closes and
            // logoutAndRestart takes over.
            if (returnCode == 1003) {
                dialog.dismiss();

                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug(
                            "AliNoPwdSignDialog",
                            " currentThread = " + Thread.currentThread().getName()
                    );
                }

                dialog.logoutAndRestart();
                return true;
            }
            return false;
        } catch (JSONException e) {
            // Parse errors are logged rather than rethrown, and the response is left unconsumed.
            e.printStackTrace();
            HMLogger.logDebugWithError("AliNoPwdSignDialog", "response-jsonErr-doFilter", e);
            return false;
        }
    }
}
