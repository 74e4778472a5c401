package com.garsarix.paysdk.ui.dialog;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.dispatch.TextCallback;

/**
 * Polls the sign status. With three retries, at most four replies are handled: the first one plus
 * three reposts, each 1500 ms later. That is 4.5 s of added delay in total. The budget is back to
 * three once a final result or error is handled, ready for the next signing.
 */
class SignQueryCallback implements TextCallback {
    // Number of further polls allowed before giving up.
    int retriesLeft = 3;
    final AliNoPwdSignDialog dialog;

    SignQueryCallback(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int returnCode = jsonObject.getInt("return_code");

            if (returnCode == 1000) {
                JSONObject result = jsonObject.getJSONObject("result");
                // The latest result is stored even when another poll follows.
                dialog.checkSignResult = result;

                // A status of 0 triggers another poll while retries remain. Once they run out,
                // that same result is handled as final.
                if (result.optInt("status") == 0 && retriesLeft > 0) {
                    retriesLeft--;
                    dialog.handler.postDelayed(dialog.pollRunnable, 1500L);
                    return;
                }

                retriesLeft = 3;
                dialog.handleCheckSignResult(result);
                // isGotoSign is cleared only once a final result or final error is handled, not
                // while a poll is pending.
                dialog.isGotoSign = false;
                return;
            }

            // A non-1000 code draws on the same retry budget as a status of 0.
            if (retriesLeft > 0) {
                retriesLeft--;
                dialog.handler.postDelayed(dialog.pollRunnable, 1500L);
                return;
            }

            retriesLeft = 3;
            Toast.makeText(dialog.getActivity(), jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            if (dialog.dialogListener != null) {
                dialog.dialogListener.onSkipped();
            }
            dialog.isGotoSign = false;
        } catch (JSONException e) {
            // A parse error closes the dialog at once, with no retry.
            retriesLeft = 3;
            dialog.dismiss();
            if (dialog.dialogListener != null) {
                dialog.dialogListener.onSkipped();
            }
        }
    }

    @Override
    public void onFailure(int status, String message) {
        // A transport failure ends polling immediately and ignores the retries left.
        retriesLeft = 3;
        Toast.makeText(dialog.getActivity(), message, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onSkipped();
        }
    }
}
