/*
 * Decides, for each reply's data, whether FilterChain stops it; returning true means the reply is
 * not delivered.
 */
package com.garsarix.paysdk.net.request;

/**
 * 后台返回数据，过滤器接口
 */
public interface ResponseFilter {
    boolean filter(Object data);
}
