/*
 * Parses the JSON reply to a Qzone authorization request and turns it into an open id and an
 * access token for a QzoneAuthListener, or into an error call. Success needs return_code 1000 and
 * a non-empty result.auth_info. JSON parse failures map to code 1006 and decoding failures to code
 * 1007.
 */
package com.garsarix.paysdk.qzone;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.garsarix.paysdk.dispatch.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QzoneAuthCallback implements TextCallback {

    final QzonePayManager client;
    final QzoneAuthListener listener;

    QzoneAuthCallback(QzonePayManager client, QzoneAuthListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.optInt("return_code");
            // Any other return_code goes to the error branch with the server's error_message,
            // including 0 when the field is absent, since optInt returns 0.
            if (code == 1000) {
                result = result.optJSONObject("result");
                String authInfo = result.optString("auth_info");
                // An empty auth_info is reported with the return_code value and a fixed message.
                if (TextUtils.isEmpty(authInfo)) {
                	listener.onError(code, "获取Qzone授权信息失败，请稍后再试");
                	return;
                }
                authInfo = URLDecoder.decode(authInfo, "utf-8");
                // The decoded text is split by position, not by name. The first pair's value
                // becomes the access token and the second pair's value the open id, so "a=T&b=O"
                // gives token T and id O.
                String[] params = authInfo.split("&");
                String accessToken = params[0].split("=")[1];
                String openId = params[1].split("=")[1];
                if (listener != null) {
                    listener.onAuthInfo(openId, accessToken);
                }
            } else {
                String msg = result.optString("error_message");
                listener.onError(code, msg);
            }
        } catch (JSONException e) {
        	e.printStackTrace();
            listener.onError(1006, "Json解析异常");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            listener.onError(1007, "UnsupportedEncodingException");
        }

    }

    @Override
    public void onFailure(int statusCode, String message) {
        listener.onError(statusCode, message);
    }
}
