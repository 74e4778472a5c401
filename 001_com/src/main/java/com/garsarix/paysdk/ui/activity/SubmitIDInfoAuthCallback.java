/*
 * Handles the reply to the ID-info submission for SubmitIDInfoActivity, and every path first
 * dismisses the loading dialog. A return_code of 1000 returns RESULT_OK with KEY_AUTH_RESULT set
 * to 1 and closes the activity. Any other code, a parse error or a transport failure shows a toast
 * and leaves the activity open.
 */
package com.garsarix.paysdk.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitIDInfoAuthCallback implements TextCallback {
    final SubmitIDInfoActivity activity;
    /**
     * Created in the constructor and handed back as the activity's result data on success.
     */
    Intent intent;

    SubmitIDInfoAuthCallback(SubmitIDInfoActivity activity) {
        this.activity = activity;
        intent = new Intent();
    }

    @Override
    public void onSuccess(String result) {
        DialogHelper.dismissLoading();
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("return_code");
            switch (code) {
                case 1000://返回码：成功
                    HmLogger.e("认证成功 ："+result);
                    intent.putExtra("KEY_AUTH_RESULT", 1);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;
                default:
                    // The server's error_message is shown as it is, and optString's default is
                    // used when the key is absent.
                    UiHelper.showToastText(activity.context, json.optString("error_message"));
                    break;
            }
        } catch (JSONException e) {
            // A parse failure is printed and the data-error hint is toasted.
            e.printStackTrace();
            UiHelper.showToastText(activity.context, activity.getString(R.string.json_exception));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        DialogHelper.dismissLoading();
        //显示错误信息
        HmLogger.e("认证失败 : errorcode = " + errorCode + " , errorMessage = " + errorMessage);
        // The toast shows the transport's own errorMessage, whereas a non-1000 reply shows the
        // server's error_message.
        UiHelper.showToastText(activity.context, errorMessage);
    }
}
