/*
 * Handles the voucher query response for PayFragment. It unwraps the JSON string under result,
 * lets the fragment read voucher_count and the first voucher, and refreshes the voucher row
 * whatever the outcome.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HMLogger;

import org.json.JSONException;
import org.json.JSONObject;

class PayFragmentCallback implements TextCallback {

    final PayFragment payFragment;

    PayFragmentCallback(PayFragment p) {
        this.payFragment = p;
    }

    @Override
    public void onSuccess(String respString) {
        try {
            JSONObject resultObject = new JSONObject(respString);
            String jsonString = resultObject.optString("result");
            JSONObject jsonObject = new JSONObject(jsonString);

            payFragment.parseVoucherCount(jsonObject);
            payFragment.parseVoucherList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing fails, so the row shows the count and voucher the fragment
            // already held.
            payFragment.showVoucherInfo();
        }
    }

    @Override
    public void onFailure(int errorID, String errorMsg) {
        HMLogger.logDebug("PayFragment", errorMsg);
        payFragment.showVoucherInfo();
    }
}
