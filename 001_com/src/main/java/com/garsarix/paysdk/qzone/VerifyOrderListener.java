/*
 * Receives the verified order on success, or an error code and message.
 */
package com.garsarix.paysdk.qzone;

import com.garsarix.paysdk.cpapi.CPOrderInfo;

public interface VerifyOrderListener {
    void onSuccess(CPOrderInfo info);
    void onError(int code, String message);
}
