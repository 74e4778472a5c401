package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

import org.json.JSONObject;

/**
 * Param of CreateRcaOrderRequest ("create_recharge_order"). Travels as the Intent extra
 * "createOrderBean"; the prepaid card goes out as "19_pay".
 */
public class CardPayParam extends RequestInfo {
    private String orderNo;
    private double amount;
    private int channel;
    private int cardType;
    private int quantity;
    private int discountFee;
    private String extra;
    private String notes;
    private String cardJson;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(int discountFee) {
        this.discountFee = discountFee;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * The prepaid card chosen in PrepaidCardActivity; cardType counts from 1. Kept as text, so the
     * param stays serializable.
     */
    public void buildCardJson(int cardType, String cardNo, String cardPwd) {
        JSONObject json = new JSONObject();
        json.put("card_type", cardType);
        json.put("card_no", cardNo);
        json.put("card_pwd", cardPwd);
        cardJson = json.toString();
    }

    /**
     * Null until buildCardJson, so a recharge without a card leaves "19_pay" out.
     */
    public JSONObject getCardJson() {
        return cardJson == null ? null : new JSONObject(cardJson);
    }
}
