package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of CreateCmOrderRequest ("create_consume_order"). payMode is the voucher id, -1 for none.
 * QuickPayDialog sets the same fields under its order names.
 */
public class PayOrderParam extends RequestInfo {
    private String productName;
    private double price;
    private int quantity;
    private String buyerId;
    private String sellerId;
    private String channel;
    private String notifyUrl;
    private String remark;
    private String extraParam;
    private int payMode = -1;
    private int containUserMoney;
    private String tradeNo;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCpidOrId(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setAmount(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPayType(int quantity) {
        this.quantity = quantity;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setGoodsName(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setGoodsDesc(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrderNo(String channel) {
        this.channel = channel;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setUserParam(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setToken(String extraParam) {
        this.extraParam = extraParam;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getContainUserMoney() {
        return containUserMoney;
    }

    public void setContainUserMoney(int containUserMoney) {
        this.containUserMoney = containUserMoney;
    }

    public void setPayFlag(int containUserMoney) {
        this.containUserMoney = containUserMoney;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
