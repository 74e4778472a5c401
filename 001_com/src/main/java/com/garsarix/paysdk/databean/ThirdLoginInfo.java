/*
 * Holds third-party login data: the authorization credential, the auto-login flag, the identity
 * type code and extra data, with getters and setters only.
 */
package com.garsarix.paysdk.databean;

/**
 * 第三方登录信息
 */
public class ThirdLoginInfo {
    private String authInfo;//授权凭证
    private boolean isAutoLogin;//是否自动登录
    private int authType;//第三方身份类型

    private String extraInfo;//额外数据

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Prints authInfo, isAutoLogin and authType; extraInfo is left out of the output.
     */
    @Override
    public String toString() {
        return "ThirdLoginInfo{" +
                "authInfo='" + authInfo + '\'' +
                ", isAutoLogin=" + isAutoLogin +
                ", authType=" + authType +
                '}';
    }
}
