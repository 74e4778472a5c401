package com.garsarix.paysdk.exception;

/**
 * SDK使用错误（参数不合法等），不需要声明抛出
 */
public class HMPayException extends RuntimeException {
    public HMPayException(String message) {
        super(message);
    }
}
