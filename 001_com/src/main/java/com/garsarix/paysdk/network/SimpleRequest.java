/*
 * Fixes the HTTP method to 0, which is Volley's Request.Method.GET.
 */
package com.garsarix.paysdk.network;

/**
 * 请求基类，请求方法固定为0
 */
abstract class SimpleRequest extends BaseRequest {

    @Override
    protected int getMethod() {
        return 0;
    }
}
