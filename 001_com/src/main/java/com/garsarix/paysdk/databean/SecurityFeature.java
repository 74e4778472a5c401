/*
 * Serializable holder for an account's security level, its email and phone binding flags, and the
 * hint phone number and email. It has no logic beyond getters, setters and toString.
 */
package com.garsarix.paysdk.databean;

import java.io.Serializable;

/**
 * 安全等级
 */
public class SecurityFeature implements Serializable {
    private int securityLevel;//安全等级
    private boolean bindingStateEmail;//绑定邮箱状态
    private boolean bindingStatePhone;//绑定手机状态
    private String hintPhoneNum;//提示/绑定的手机号码
    private String hintEmail;//提示/绑定的邮箱

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }

    public boolean isBindingStateEmail() {
        return bindingStateEmail;
    }

    public void setBindingStateEmail(boolean bindingStateEmail) {
        this.bindingStateEmail = bindingStateEmail;
    }

    public boolean isBindingStatePhone() {
        return bindingStatePhone;
    }

    public void setBindingStatePhone(boolean bindingStatePhone) {
        this.bindingStatePhone = bindingStatePhone;
    }

    public String getHintPhoneNum() {
        return hintPhoneNum;
    }

    public void setHintPhoneNum(String hintPhoneNum) {
        this.hintPhoneNum = hintPhoneNum;
    }

    public String getHintEmail() {
        return hintEmail;
    }

    public void setHintEmail(String hintEmail) {
        this.hintEmail = hintEmail;
    }

    /**
     * The first three values are labelled mSecurityLevel, mBindingStateEmail and
     * mBindingStatePhone rather than by their field names, so search log output by those labels.
     */
    @Override
    public String toString() {
        return "SecurityFeature{" +
                "mSecurityLevel=" + securityLevel +
                ", mBindingStateEmail=" + bindingStateEmail +
                ", mBindingStatePhone=" + bindingStatePhone +
                ", hintPhoneNum='" + hintPhoneNum + '\'' +
                ", hintEmail='" + hintEmail + '\'' +
                '}';
    }
}
