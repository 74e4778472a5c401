package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of PhoneRegisterRequest ("phone_register"): the request reads the phone number as
 * getStreet, the password as getCity and the verify code as getZipCode.
 */
public class AddressParam extends RequestInfo {
    private String phoneNumber;
    private String password;
    private String verifyCode;

    public String getStreet() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCity() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getZipCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
