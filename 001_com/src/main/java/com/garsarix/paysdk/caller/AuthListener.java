package com.garsarix.paysdk.caller;

import com.garsarix.paysdk.databean.ThirdLoginInfo;

/**
 * Result of an Alipay authorization (AuthManager). It may be called off the UI thread.
 */
public interface AuthListener {
    /**
     * 授权成功时回调该方法
     */
    void onAuthSuccess(ThirdLoginInfo authInfo);

    /**
     * 授权失败时回调该方法。code is Alipay's resultStatus (6001 cancelled, 6002 network, 4000
     * error), msg Alipay's result_code (1005, 202, 713; null when there is none).
     */
    void onAuthFailure(String code, String msg);
}
