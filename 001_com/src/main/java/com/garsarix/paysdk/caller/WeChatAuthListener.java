package com.garsarix.paysdk.caller;

import com.garsarix.paysdk.databean.ThirdLoginInfo;

/**
 * 接入微信登录时需要实现的接口。
 */
public interface WeChatAuthListener {
    /**
     * 授权登录成功时回调该方法
     */
    void onAuthSuccess(ThirdLoginInfo authInfo);

    /**
     * 授权登录失败时回调该方法
     */
    void onAuthFail(int stateCode, String errorMessage);
}
