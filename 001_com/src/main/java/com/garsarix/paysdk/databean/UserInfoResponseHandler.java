/*
 * Turns the response text of a user-info request into a UserInfo and reports it. On return_code
 * 1000 it parses the result object, stores the UserInfo through UserState and passes it on. Any
 * other code, a parse error or an HTTP failure is passed on with a null UserInfo. Each path checks
 * the PayStarter's nested callback field for null before calling it.
 */
package com.garsarix.paysdk.databean;

import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler implements TextCallback {

    final PayStarter callback;

    UserInfoResponseHandler(PayStarter callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseText) {
        try {
            JSONObject json = new JSONObject(responseText);
            int return_code = json.getInt("return_code");
            if (return_code == 1000) {
                JSONObject resultJSON = json.getJSONObject("result");
                UserInfo userInfo = GetUserInfoData.fromJson(resultJSON).getUserInfo();
                // The UserInfo is stored before the callback check, so UserState is updated even
                // when no callback is set.
                UserState.setUserInfo(userInfo);
                // 正常返回给CallBack接口
                if (callback.callback != null) {
                    callback.callback.onResult(userInfo, return_code, "");
                }
            } else {
                // 服务器端的校验失败也返回给CallBack接口
                String error_message = json.getString("error_message");
                if (callback.callback != null) {
                    callback.callback.onResult(null, return_code, error_message);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            if (callback.callback != null) {
                // "JSONException" -- 客户端JSONException
                callback.callback.onResult(null, 2350, "JSONException");
            }
        }
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        if (callback.callback != null) {
            // The HTTP status code is passed in the same error-code argument that server return
            // codes use.
            callback.callback.onResult(null, httpCode, errorMessage);
        }
    }
}
