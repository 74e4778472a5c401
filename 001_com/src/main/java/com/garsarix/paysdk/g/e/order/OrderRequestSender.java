/*
 * Routes each payment parameter type to one order, voucher or pay request class and queues it
 * through VolleyManager. Every overload constructs the request from the param, sets the
 * TextCallback and FilterChain, then passes toVolleyRequest() to
 * VolleyManager.getInstance(context).addRequest. Here the chain comes before the callback in the
 * parameter list, and every overload attaches both. The class keeps no fields; each call owns the
 * request object it creates.
 */
package com.garsarix.paysdk.g.e.order;

import android.content.Context;

import com.garsarix.paysdk.dispatch.PayRequestSender;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.VolleyManager;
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

public class OrderRequestSender implements PayRequestSender{
    /**
     * CardPayParam becomes a CreateRcaOrderRequest. Callback and chain are set before
     * toVolleyRequest, so both are present when the request is converted.
     */
    @Override
    public void sendPayRequest(Context context, CardPayParam param, FilterChain chain, TextCallback callback) {
        CreateRcaOrderRequest request = new CreateRcaOrderRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * TransferParam becomes a VerifyOrderRequest, which sends five keys to verify_order.
     */
    @Override
    public void sendPayRequest(Context context, TransferParam param, FilterChain chain, TextCallback callback) {
        VerifyOrderRequest request = new VerifyOrderRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * BankParam becomes an ObtainRebateRequest.
     */
    @Override
    public void sendPayRequest(Context context, BankParam param, FilterChain chain, TextCallback callback) {
        ObtainRebateRequest request = new ObtainRebateRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * PageParam becomes an ObtainPropsRequest.
     */
    @Override
    public void sendPayRequest(Context context, PageParam param, FilterChain chain, TextCallback callback) {
        ObtainPropsRequest request = new ObtainPropsRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * MultiAmountParam becomes a CalcuBackRequest.
     */
    @Override
    public void sendPayRequest(Context context, MultiAmountParam param, FilterChain chain, TextCallback callback) {
        CalcuBackRequest request = new CalcuBackRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * NoticeParam becomes a QueryOrderRequest.
     */
    @Override
    public void sendPayRequest(Context context, NoticeParam param, FilterChain chain, TextCallback callback) {
        QueryOrderRequest request = new QueryOrderRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * RangeParam becomes an ObtainVoucherRequest.
     */
    @Override
    public void sendPayRequest(Context context, RangeParam param, FilterChain chain, TextCallback callback) {
        ObtainVoucherRequest request = new ObtainVoucherRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * ItemParam becomes a GetCsmVoucherRequest.
     */
    @Override
    public void sendPayRequest(Context context, ItemParam param, FilterChain chain, TextCallback callback) {
        GetCsmVoucherRequest request = new GetCsmVoucherRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * ReceiptParam becomes a UseRechargeVoucherRequest, which sends use_recharge_voucher.
     */
    @Override
    public void sendPayRequest(Context context, ReceiptParam param, FilterChain chain, TextCallback callback) {
        UseRechargeVoucherRequest request = new UseRechargeVoucherRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * PayOrderParam becomes a CreateCmOrderRequest.
     */
    @Override
    public void sendPayRequest(Context context, PayOrderParam param, FilterChain chain, TextCallback callback) {
        CreateCmOrderRequest request = new CreateCmOrderRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * TokenParam becomes a GetAliNoPwdInfoRequest.
     */
    @Override
    public void sendPayRequest(Context context, TokenParam param, FilterChain chain, TextCallback callback) {
        GetAliNoPwdInfoRequest request = new GetAliNoPwdInfoRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * KeyValueParam becomes a CheckAliNpsRequest.
     */
    @Override
    public void sendPayRequest(Context context, KeyValueParam param, FilterChain chain, TextCallback callback) {
        CheckAliNpsRequest request = new CheckAliNpsRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * AliNoPWDPayParam becomes an AliNoPwdPayRequest.
     */
    @Override
    public void sendPayRequest(Context context, AliNoPWDPayParam param, FilterChain chain, TextCallback callback) {
        AliNoPwdPayRequest request = new AliNoPwdPayRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * ItemPriceParam becomes a GetFitVoucherRequest.
     */
    @Override
    public void sendPayRequest(Context context, ItemPriceParam param, FilterChain chain, TextCallback callback) {
        GetFitVoucherRequest request = new GetFitVoucherRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * EmptyParam becomes a GetPayListRequest.
     */
    @Override
    public void sendPayRequest(Context context, EmptyParam param, FilterChain chain, TextCallback callback) {
        GetPayListRequest request = new GetPayListRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }

    /**
     * OrderParam becomes a ConsumeHmCoinRequest.
     */
    @Override
    public void sendPayRequest(Context context, OrderParam param, FilterChain chain, TextCallback callback) {
        ConsumeHmCoinRequest request = new ConsumeHmCoinRequest(param);
        request.setResponseCallback(callback);
        request.setFilterChain(chain);
        VolleyManager.getInstance(context).addRequest(request.toVolleyRequest());
    }
}
