/*
 * Handles the reply to a user-info request. On code 1000 it parses the data object and replaces
 * the user info held in UserState. Other codes, parse failures and transport errors are only
 * logged, and the stored user info is left as it was. The owner and context are supplied by
 * MessageReadNotifier.refreshUserInfo.
 */
package com.garsarix.paysdk.g.e.account;

import android.content.Context;

import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.GetUserInfoData;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoRefreshCallback implements TextCallback {
    final MessageReadNotifier owner;
    final Context context;

    UserInfoRefreshCallback(MessageReadNotifier owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override  //重写请求成功
    public void onSuccess(String response) {
        try {
            // A reply that is not valid JSON throws JSONException and lands in the catch, leaving
            // UserState unchanged.
            ApiResult result = ResponseParser.parse(context, response);
            if (result.getCode() == 1000) {
                // The data field is cast to JSONObject, so a success reply must carry an object
                // rather than an array or string in its data.
                GetUserInfoData userData = GetUserInfoData.fromJson((JSONObject) (result.getData()));
                // If fromJson returns null, the method stops before touching UserState, so the
                // previous user info remains in place.
                if (userData == null) {
                    return;
                }
                // Overwrites the global user info that later requests read their login name and
                // token from.
                UserState.setUserInfo(userData.getUserInfo());
                HmLogger.d("userData::\n" + userData.toString());
            } else {
                HmLogger.d(result.getMessage());
            }
        } catch (JSONException e) {
            HmLogger.error("refreshUserInfo , JSONException", e);
        }
    }


    @Override //重写请求错误的接口
    public void onFailure(int errorCode, String errorMessage) {
        // Only the message is logged; the error code is dropped and the stored user info is not
        // touched.
        HmLogger.d("onResponseError : " + errorMessage);

    }
}
