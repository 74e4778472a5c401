/*
 * Declares the contract that RequestDispatcher forwards to: one sendRequest per API parameter
 * type, a retry variant for ContactParam, and a PayConfigParam call with no callback. Methods
 * return nothing, so apart from the PayConfigParam case, outcomes travel back through the
 * TextCallback. Parameters come in context, data, callback, chain order, the reverse of
 * PayRequestSender's chain-then-callback order.
 */
package com.garsarix.paysdk.dispatch;

import android.content.Context;

import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.AccountParam;
import com.garsarix.paysdk.g.b.apiparams.AddressParam;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.g.b.apiparams.BareParam;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.g.b.apiparams.ContactParam;
import com.garsarix.paysdk.g.b.apiparams.CounterParam;
import com.garsarix.paysdk.g.b.apiparams.InvoiceParam;
import com.garsarix.paysdk.g.b.apiparams.LimitParam;
import com.garsarix.paysdk.g.b.apiparams.LoginParam;
import com.garsarix.paysdk.g.b.apiparams.PayConfigParam;
import com.garsarix.paysdk.g.b.apiparams.PhoneParam;
import com.garsarix.paysdk.g.b.apiparams.QueryParam;
import com.garsarix.paysdk.g.b.apiparams.RefundParam;
import com.garsarix.paysdk.g.b.apiparams.ResultParam;
import com.garsarix.paysdk.g.b.apiparams.SessionParam;
import com.garsarix.paysdk.g.b.apiparams.ShippingParam;
import com.garsarix.paysdk.g.b.apiparams.SizeParam;
import com.garsarix.paysdk.g.b.apiparams.StatusParam;

/**
 * 各类业务请求的发送接口
 */
public interface RequestSink {

    /**
     * Each RequestDispatcher method maps to the method here with the same parameter type, so a new
     * parameter type needs an entry in both places.
     */
    void sendRequest(Context context, PhoneParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, AddressParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, ChannelParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, SessionParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, QueryParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, ShippingParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, RefundParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, AccountParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, CounterParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, BankCardParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, ContactParam data, TextCallback callback, FilterChain chain);
    /**
     * Same parameter list as the ContactParam sendRequest above, so it must have its own name;
     * RequestDispatcher exposes it as sendRetryRequest.
     */
    void sendRetryRequest(Context context, ContactParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, StatusParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, LoginParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, BareParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, ResultParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, LimitParam data, TextCallback callback, FilterChain chain);
    void sendRequest(Context context, SizeParam data, TextCallback callback, FilterChain chain);
    /**
     * The only method with no callback or filter chain, so implementations have no caller hook to
     * report through.
     */
    void sendRequest(Context context, PayConfigParam data);
    void sendRequest(Context context, InvoiceParam data, TextCallback callback, FilterChain chain);
}
