package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of Fast3rdLoginRequest ("third_fast_login"). resultMsg must be JSON text.
 * UserModuleActivity sets the same fields as login type, open id and access token.
 */
public class ResultParam extends RequestInfo {
    private int resultCode;
    private String resultMsg;
    private String resultData;
    private String resultExtra;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setLoginType(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setOpenId(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setAccessToken(String resultData) {
        this.resultData = resultData;
    }

    public String getResultExtra() {
        return resultExtra;
    }

    public void setResultExtra(String resultExtra) {
        this.resultExtra = resultExtra;
    }
}
