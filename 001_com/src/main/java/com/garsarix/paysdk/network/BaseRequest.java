/*
 * Gives each request a pair of Volley listeners that route results back into its own
 * deliverResponse and deliverError.
 */
package com.garsarix.paysdk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求基类
 * 提供默认的成功和失败的listener
 */
abstract class BaseRequest {

    /**
     * Created with this during construction; Volley calls them only later.
     */
    protected Response.Listener successListener = new SuccessListener(this);
    protected Response.ErrorListener errorListener = new ErrorListener(this);


    protected abstract int getMethod();

    /**
     * @param response 成功之后，交给子类进行处理
     */
    protected abstract void deliverResponse(Object response);

    /**
     * @param error 发生错误时，交给子类处理
     */
    protected abstract void deliverError(VolleyError error);
}
