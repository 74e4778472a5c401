/*
 * Receives the parsed UserInfo, or null together with an error code and message.
 */
package com.garsarix.paysdk.databean;

public interface UserInfoCallback {

    void onResult(UserInfo userInfo, int error_code, String error_message);
}
