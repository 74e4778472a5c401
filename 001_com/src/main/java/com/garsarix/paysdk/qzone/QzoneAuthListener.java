/*
 * Receives the open id and access token from a Qzone authorization, or an error code and message.
 */
package com.garsarix.paysdk.qzone;

public interface QzoneAuthListener {
    void onAuthInfo(String openid, String accessToken);
    void onError(int code, String message);
}
