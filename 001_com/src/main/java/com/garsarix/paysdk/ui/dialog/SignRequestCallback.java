/*
 * Handles the reply to the sign request made from AliNoPwdSignDialog. Only return_code 1000
 * continues the flow: it reads auth_url and passes it to openAlipayUrl. Any other code, a JSON
 * error or a transport failure closes the dialog and reports a skip to the listener.
 */
package com.garsarix.paysdk.ui.dialog;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.garsarix.paysdk.dispatch.TextCallback;

class SignRequestCallback implements TextCallback {
    final AliNoPwdSignDialog dialog;

    SignRequestCallback(AliNoPwdSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getInt("return_code") == 1000) {
                // The result field is parsed as its own JSON text before auth_url is read. A
                // missing auth_url throws, which ends in the catch.
                JSONObject result = new JSONObject(jsonObject.getString("result"));
                String authUrl = result.getString("auth_url");
                dialog.openAlipayUrl(authUrl);
            } else {
                Toast.makeText(dialog.getActivity(), jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                if (dialog.dialogListener != null) {
                    dialog.dialogListener.onSkipped();
                }
            }
        } catch (JSONException e) {
            dialog.dismiss();
            if (dialog.dialogListener != null) {
                dialog.dialogListener.onSkipped();
            }
        }
    }

    @Override
    public void onFailure(int status, String message) {
        Toast.makeText(dialog.getActivity(), message, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onSkipped();
        }
    }
}
