package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of ConsumeHmCoinRequest ("consume_haima_coin"). quantity is the voucher id, -1 for none.
 */
public class OrderParam extends RequestInfo {
    private String orderNo;
    private String body;
    private String notifyUrl;
    private String returnUrl;
    private double totalAmount;
    private String subject;
    private int quantity = -1;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
