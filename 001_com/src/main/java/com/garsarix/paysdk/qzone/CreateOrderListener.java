/*
 * Receives the result of an order-creation request: the raw response text, or an error code with a
 * message.
 */
package com.garsarix.paysdk.qzone;

public interface CreateOrderListener {
    void onSuccess(String response);
    void onError(int code, String message);
}
