/*
 * Declares the payment request contract that PayRequestManager delegates to, with one
 * sendPayRequest overload per payment parameter type. Each takes an Android Context, the parameter
 * object, a FilterChain and a TextCallback, and returns nothing, so implementations report
 * outcomes through the callback's onSuccess string or its onFailure code and message. Adding a
 * parameter type means adding an overload here, implementing it in each implementer such as
 * OrderRequestSender, and adding a forwarding overload in PayRequestManager so callers can reach
 * it.
 */
package com.garsarix.paysdk.dispatch;

import android.content.Context;

import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.payparams.AliNoPWDPayParam;
import com.garsarix.paysdk.g.b.payparams.BankParam;
import com.garsarix.paysdk.g.b.payparams.CardPayParam;
import com.garsarix.paysdk.g.b.payparams.EmptyParam;
import com.garsarix.paysdk.g.b.payparams.ItemParam;
import com.garsarix.paysdk.g.b.payparams.ItemPriceParam;
import com.garsarix.paysdk.g.b.payparams.KeyValueParam;
import com.garsarix.paysdk.g.b.payparams.MultiAmountParam;
import com.garsarix.paysdk.g.b.payparams.NoticeParam;
import com.garsarix.paysdk.g.b.payparams.OrderParam;
import com.garsarix.paysdk.g.b.payparams.PageParam;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.g.b.payparams.RangeParam;
import com.garsarix.paysdk.g.b.payparams.ReceiptParam;
import com.garsarix.paysdk.g.b.payparams.TokenParam;
import com.garsarix.paysdk.g.b.payparams.TransferParam;

/**
 * 用于支付的网络请求
 */
public interface PayRequestSender {

    /**
     * Parameters come as context, data, filter chain, callback; RequestSink takes the callback
     * before the chain, so the order must be watched when moving code between the two.
     */
    void sendPayRequest(Context context, CardPayParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, TransferParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, BankParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, PageParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, MultiAmountParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, NoticeParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, RangeParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, ItemParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, ReceiptParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, PayOrderParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, TokenParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, KeyValueParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, AliNoPWDPayParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, ItemPriceParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, EmptyParam data, FilterChain filterChain, TextCallback callback);
    void sendPayRequest(Context context, OrderParam data, FilterChain filterChain, TextCallback callback);

}
