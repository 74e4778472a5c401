package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.g.e.order.GoodsOrderParams;
import com.garsarix.paysdk.g.e.order.RechargeParams;
import com.garsarix.paysdk.net.request.RequestInfo;

import org.json.JSONObject;

/**
 * Param of AliNoPwdPayRequest ("ali_no_pwd_pay"). recharge_info and consume_info are sent only when
 * set.
 */
public class AliNoPWDPayParam extends RequestInfo {
    private String orderId;
    private String subject;
    private double amount;
    private int payType;
    private RechargeParams rechargeInfo;
    private GoodsOrderParams consumeInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setConsumeInfo(GoodsOrderParams consumeInfo) {
        this.consumeInfo = consumeInfo;
    }

    public void setRechargeInfo(RechargeParams rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public String getRechargeInfo2Str2() {
        return rechargeInfo == null ? null : rechargeInfo.toJsonString();
    }

    public JSONObject getRechargeInfo2Json2() {
        return rechargeInfo == null ? null : rechargeInfo.toJsonObject();
    }

    public String getConsumeInfo2Str2() {
        return consumeInfo == null ? null : consumeInfo.toJsonString();
    }

    public JSONObject getConsumeInfo2Json() {
        return consumeInfo == null ? null : consumeInfo.toJsonObject();
    }
}
