/*
 * Receives the WeChat login result broadcast. Status 1 means the data extra is converted and sent
 * on for auth info. Any other status, or a conversion error, shows a login-failure toast.
 */
package com.garsarix.paysdk.caller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatResponseReceiver extends BroadcastReceiver {
    final WeChatLoginHelper helper;

    public WeChatResponseReceiver(WeChatLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        int statusCode = data.getIntExtra("statusCode", 0);
        if (statusCode == 1) {
            JSONObject params;
            try {
                params = helper.parseResponseExtras(data);
            } catch (JSONException e) {
                UiHelper.showToast(context, R.string.user_wechat_login_fail);
                return;
            }
            helper.requestAuthInfo(params, context);
            // Only this success path unregisters the receiver; after a failure toast it stays
            // registered for another broadcast.
            helper.unregisterResponseReceiver(context);
        } else {
            UiHelper.showToast(context, R.string.user_wechat_login_fail);
        }
    }
}
