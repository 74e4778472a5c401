/*
 * Routes each account-related parameter type to one request class and queues that request on the
 * Volley queue. Every overload follows the same steps: construct the request from the param,
 * attach the caller's TextCallback and FilterChain, then pass the result of toVolleyRequest to
 * VolleyManager.getInstance(context).addRequest. Java chooses the overload from the static type of
 * the param argument, so the param class alone decides which server call is made. ContactParam has
 * two entry points: sendRequest builds a LoginRequest and sendRetryRequest builds a
 * CheckCloudTokenRequest. The PayConfigParam overload queues its request without a callback or
 * chain.
 */
package com.garsarix.paysdk.g.e.account;

import android.content.Context;

import com.garsarix.paysdk.dispatch.RequestSink;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.VolleyManager;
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
 * Declares no fields, so one instance can serve any number of calls. All per-call state lives in
 * the request object each method creates.
 */
public class AccountRequestSender implements RequestSink{
    /**
     * AccountParam becomes a CheckPasswordRequest. The callback and chain are set before
     * toVolleyRequest is called, so both are already on the request when it is converted and
     * queued.
     */
    @Override
    public void sendRequest(Context context, AccountParam param, TextCallback callback, FilterChain chain) {
        CheckPasswordRequest request = new CheckPasswordRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        // The method is void, so the outcome can reach the caller only through the callback
        // attached above.
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * RefundParam becomes an AccountUpgradeRequest, which sends the method "account_update".
     */
    @Override
    public void sendRequest(Context context, RefundParam param, TextCallback callback, FilterChain chain) {
        AccountUpgradeRequest request = new AccountUpgradeRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * ShippingParam becomes a ModifyPwdRequest.
     */
    @Override
    public void sendRequest(Context context, ShippingParam param, TextCallback callback, FilterChain chain) {
        ModifyPwdRequest request = new ModifyPwdRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * QueryParam goes to BindPhoneOrEmailRequest, whose method is "bind". AddressParam goes to the
     * separate PhoneRegisterRequest.
     */
    @Override
    public void sendRequest(Context context, QueryParam param, TextCallback callback, FilterChain chain) {
        BindPhoneOrEmailRequest request = new BindPhoneOrEmailRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * SessionParam becomes a LostPwdRequest.
     */
    @Override
    public void sendRequest(Context context, SessionParam param, TextCallback callback, FilterChain chain) {
        LostPwdRequest request = new LostPwdRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * ChannelParam becomes a SendCheckCodeRequest.
     */
    @Override
    public void sendRequest(Context context, ChannelParam param, TextCallback callback, FilterChain chain) {
        SendCheckCodeRequest request = new SendCheckCodeRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    @Override
    public void sendRequest(Context context, AddressParam param, TextCallback callback, FilterChain chain) {
        PhoneRegisterRequest request = new PhoneRegisterRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * PhoneParam goes to StandardRegisterRequest, not to the PhoneRegisterRequest that
     * AddressParam uses.
     */
    @Override
    public void sendRequest(Context context, PhoneParam param, TextCallback callback, FilterChain chain) {
        StandardRegisterRequest request = new StandardRegisterRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * CounterParam becomes an InitRequest.
     */
    @Override
    public void sendRequest(Context context, CounterParam param, TextCallback callback, FilterChain chain) {
        InitRequest request = new InitRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * BankCardParam becomes a UserInfoRequest.
     */
    @Override
    public void sendRequest(Context context, BankCardParam param, TextCallback callback, FilterChain chain) {
        UserInfoRequest request = new UserInfoRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * ContactParam sent through sendRequest becomes a LoginRequest; the same param type sent
     * through sendRetryRequest takes the branch below.
     */
    @Override
    public void sendRequest(Context context, ContactParam param, TextCallback callback, FilterChain chain) {
        LoginRequest request = new LoginRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * This is the retry entry for ContactParam. It builds a CheckCloudTokenRequest, which sends
     * getContactName as account and getContactEmail as token to check_cloud_token, instead of the
     * LoginRequest that sendRequest builds.
     */
    @Override
    public void sendRetryRequest(Context context, ContactParam param, TextCallback callback, FilterChain chain) {
        CheckCloudTokenRequest request = new CheckCloudTokenRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * InvoiceParam becomes a RealNameAuthRequest.
     */
    @Override
    public void sendRequest(Context context, InvoiceParam param, TextCallback callback, FilterChain chain) {
        RealNameAuthRequest request = new RealNameAuthRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * StatusParam becomes a Fast3rdAuthInfoRequest.
     */
    @Override
    public void sendRequest(Context context, StatusParam param, TextCallback callback, FilterChain chain) {
        Fast3rdAuthInfoRequest request = new Fast3rdAuthInfoRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * LoginParam becomes a LogoutRequest.
     */
    @Override
    public void sendRequest(Context context, LoginParam param, TextCallback callback, FilterChain chain) {
        LogoutRequest request = new LogoutRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * BareParam becomes a GuestLoginRequest.
     */
    @Override
    public void sendRequest(Context context, BareParam param, TextCallback callback, FilterChain chain) {
        GuestLoginRequest request = new GuestLoginRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * ResultParam becomes a Fast3rdLoginRequest.
     */
    @Override
    public void sendRequest(Context context, ResultParam param, TextCallback callback, FilterChain chain) {
        Fast3rdLoginRequest request = new Fast3rdLoginRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }


    /**
     * LimitParam becomes a MessageListRequest.
     */
    @Override
    public void sendRequest(Context context, LimitParam param, TextCallback callback, FilterChain chain) {
        MessageListRequest request = new MessageListRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * SizeParam becomes an UpdateMessageStatusRequest.
     */
    @Override
    public void sendRequest(Context context, SizeParam param, TextCallback callback, FilterChain chain) {
        UpdateMessageStatusRequest request = new UpdateMessageStatusRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * This is the only overload with neither a callback nor a FilterChain. The
     * DataStatisticsRequest is queued without setResponseCallback or setFilterChain, so the caller
     * gets nothing back and this method attaches no chain.
     */
    @Override
    public void sendRequest(Context context, PayConfigParam param) {
        DataStatisticsRequest request = new DataStatisticsRequest(param);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }
}
