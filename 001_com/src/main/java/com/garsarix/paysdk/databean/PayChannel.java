/*
 * Maps payment channels to integer codes: ALI is 1 and WECHAT is 2; fromCode returns null for any
 * other code, so callers must check for null.
 */
package com.garsarix.paysdk.databean;

/**
 * 支付渠道枚举
 */
public enum PayChannel {
    ALI(1), WECHAT(2);
    private int code;

    private PayChannel(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static PayChannel fromCode(int code) {
        if (ALI.code == code) {
            return ALI;
        } else if (WECHAT.code == code) {
            return WECHAT;
        } else {
            return null;
        }
    }


}
