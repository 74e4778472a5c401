package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of StandardRegisterRequest ("register"): the request reads the account as getCountryCode
 * and the password as getPhoneNumber.
 */
public class PhoneParam extends RequestInfo {
    private String account;
    private String password;

    public String getCountryCode() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhoneNumber() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
