/*
 * Runs the recharge payment channel as a lazily created singleton. doPay sends the CardPayParam
 * through PayRequestManager with RechargeCallback, and a successful response stores rechargeOrder.
 * startOrderVerify later sends that order's id in a TransferParam handled by VerifyResultCallback,
 * while getCallback returns ChargeResultCallback. buildRequest, getPayMode and getRechargeRequest
 * read the order held by BasePayChannel, and the callbacks report through the shared handler and
 * notifyError.
 */
package com.garsarix.paysdk.recharge;

import android.app.Activity;
import android.content.Context;

import com.garsarix.paysdk.databean.RechargeOrder;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.RequestInfo;
import com.garsarix.paysdk.g.b.payparams.AliNoPWDPayParam;
import com.garsarix.paysdk.g.b.payparams.CardPayParam;
import com.garsarix.paysdk.g.b.payparams.TransferParam;
import com.garsarix.paysdk.g.e.order.RechargeParams;

public class RechargeManager extends BasePayChannel {

    private static RechargeManager instance;
    private TextCallback rechargeCallback;
    private TextCallback chargeCallback;
    private TextCallback verifyCallback;
    public RechargeOrder rechargeOrder;

    /**
     * Each callback keeps a reference to this manager, and since only one instance is ever created
     * they all report to the same handler.
     */
    private RechargeManager() {
        rechargeCallback = new RechargeCallback(this);
        chargeCallback = new ChargeResultCallback(this);
        verifyCallback = new VerifyResultCallback(this);
    }

    /**
     * Synchronized, so two threads calling it first at the same time cannot create two managers.
     */
    public static synchronized RechargeManager getInstance() {
        if (instance == null) {
            instance = new RechargeManager();
        }

        return instance;
    }

    final void notifyRechargeFinished() {
        handler.sendEmptyMessage(1005);
    }

    protected void startRecharge(Activity act, final CardPayParam param, FilterChain chain) {
        // The discount fee is forced to 1 on the caller's param before sending, overwriting
        // whatever it held.
        param.setDiscountFee(1);
        PayRequestManager.getInstance().sendPayRequest(act, param, chain, rechargeCallback);
    }

    @Override
    protected AliNoPWDPayParam buildRequest() {
        AliNoPWDPayParam param1 = new AliNoPWDPayParam();

        RechargeParams paramNewRecharge = new RechargeParams();
        // These casts throw ClassCastException if order holds anything but a CardPayParam; its
        // card type, discount fee and quantity fill activity type, client scene and recharge card
        // id.
        paramNewRecharge.setActivityType(((CardPayParam) order).getCardType());
        paramNewRecharge.setClientScene(((CardPayParam) order).getDiscountFee());
        paramNewRecharge.setRechargeCardId(((CardPayParam) order).getQuantity());
        param1.setRechargeInfo(paramNewRecharge);

        param1.setAmount(((CardPayParam) order).getAmount());
        param1.setPayType(getChannelType());
        // The current user's cpid or id is sent as the account and the token as the subject.
        param1.setOrderId(UserState.getUserInfo().getCpidOrId());
        param1.setSubject(UserState.getUserInfo().getToken());
        return param1;
    }

    public void startOrderVerify(Context context, FilterChain chain, UserInfo userInfo) {
        TransferParam param = buildVerifyRequest(userInfo);
        PayRequestManager.getInstance().sendPayRequest(context, param, chain, verifyCallback);
    }

    private TransferParam buildVerifyRequest(UserInfo userInfo) {
        TransferParam paramOrder = new TransferParam();
        paramOrder.setRemark(userInfo.getToken());
        paramOrder.setFromAccount(userInfo.getCpidOrId());
        paramOrder.setStatus(getPayMode());
        // Needs rechargeOrder, which RechargeCallback sets on return_code 1000; if called before
        // that, getOrderId throws NullPointerException.
        paramOrder.setToAccount(rechargeOrder.getOrderId());
        paramOrder.setTransferType(1);

        return paramOrder;
    }

    @Override
    protected int getPayMode() {
        return ((CardPayParam) order).getChannel();
    }

    @Override
    protected TextCallback getCallback() {
        return chargeCallback;
    }

    @Override
    protected int getChannelType() {
        // This channel type 1 is also written into the pay request by buildRequest.
        return 1;
    }

    protected CardPayParam getRechargeRequest() {
        return (CardPayParam) order;
    }

    @Override
    protected void doPay(Activity activity, RequestInfo requestInfo, FilterChain chain) {
        startRecharge(activity, (CardPayParam) requestInfo, chain);
    }

    @Override
    protected RequestInfo getOrder() {
        return getRechargeRequest();
    }
}
