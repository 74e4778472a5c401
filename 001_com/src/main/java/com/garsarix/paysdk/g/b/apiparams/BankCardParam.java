package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of UserInfoRequest ("get_user_info").
 */
public class BankCardParam extends RequestInfo {
    private String cardNumber;
    private String cardHolder;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }
}
