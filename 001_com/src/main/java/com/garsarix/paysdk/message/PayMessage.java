/*
 * Pay request message that also runs the wait for the payment result. Its constructor shows a
 * waiting dialog. Each of its three actions (finished, problem, close) dismisses the dialog and
 * queries the order through HMPay with this object as the listener. Query results become Handler
 * messages for PayResultHandler on the main looper, which calls the caller's OnPayListener; a
 * pending result schedules another query.
 */
package com.garsarix.paysdk.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltefen.messagesdk.entity.MessageInfo;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.cpapi.OnQueryOrderListener;
import com.garsarix.paysdk.custom.PlainDialog;
import com.garsarix.paysdk.custom.WaitingPayDialogBuilder;
import com.garsarix.paysdk.enter.HMPay;
import com.garsarix.paysdk.enter.UserState;

import org.json.JSONObject;

public class PayMessage extends BaseMessage implements View.OnClickListener, OnQueryOrderListener {

    /**
     * Must be an Activity, because it is cast for every queryOrder call.
     */
    Context context;
    CPOrderInfo orderInfo;

    OnPayListener payListener;
    private Handler handler;

    /**
     * Counts the delayed re-queries made while the payment is still pending; it is reset once the
     * limit is reached.
     */
    private int retryCount;

    PlainDialog dialog;

    /**
     * The dialog is shown before the handler exists, so the constructor needs a context able to
     * display a dialog.
     */
    PayMessage(CPOrderInfo orderInfo, Context context, OnPayListener listener) {
        this.orderInfo = orderInfo;
        this.context = context;
        this.payListener = listener;
        WaitingPayDialogBuilder builder = new WaitingPayDialogBuilder(this.context);
        builder.setTitle("系统提示")
                .setMessage("等待您支付完成");
        builder.setLeftButton("支付完成", this);
        builder.setRightButton("遇到问题", new PayRetryClickListener(this));
        builder.setCloseListener(new PayCancelClickListener(this));
        dialog = builder.build();
        dialog.show();
        initHandler(context);
    }

    private void initHandler(Context context) {
        // Binding to the main looper makes the OnPayListener callbacks run on the main thread.
        handler = new PayResultHandler(this,context.getMainLooper());
    }

    @Override
    public void onReceiveMessage(MessageInfo messageInfo) {

    }

    @Override
    String buildBody() {
        JSONObject jsonObject = buildBaseJson(1, getMethodName());
        jsonObject.put("account",UserState.getUserInfo().getLoginName());
        jsonObject.put("token",UserState.getUserInfo().getToken());
        jsonObject.put("money", orderInfo.getGoodsPrice());
        jsonObject.put("cp_order_id", orderInfo.getOrderNo());
        jsonObject.put("goods_name", orderInfo.getGoodsName());
        jsonObject.put("game_name",orderInfo.getGameName());
        jsonObject.put("user_param",orderInfo.getUserParam());
        jsonObject.put("is_support_haima_coin",UserState.getUserInfo().isSupportHaimaCoin());
        return jsonObject.toString();
    }

    @Override
    String getMethodName() {
        return "startPay";
    }


    /**
     * The finished button starts the query and then dismisses the dialog; the result arrives in
     * onQueryOrderSuccessed or onQueryOrderFailed.
     */
    @Override
    public void onClick(View view) {
        //已完成
        HMPay.queryOrder((Activity) context, orderInfo.getOrderNo(), this);
        dialog.dismiss();
    }

    @Override
    public void onQueryOrderSuccessed(String orderNo, int code) {
        //请求成功
        switch (code) {
            case 50012:
                //支付成功
                handler.sendEmptyMessage(1005);
                break;
            case 50005:
                //订单号不存在
                notifyFailure(4005, "订单不存在!");
                break;
            case 50011:
                //等待支付结果
                if (retryCount < 3) {
                    retryCount++;
                    handler.sendEmptyMessageDelayed(1007, 1000);
                } else {
                    retryCount = 0;
                    notifyFailure(4001, "稍后查询!");
                }
                break;
            default:
                // Any other code is dropped, and the listener gets no callback for it.
                break;
        }
    }

    /**
     * The ErrorInfoBean from the failed query is passed unchanged as message 1002, reaching
     * onPayFailed on the main looper.
     */
    @Override
    public void onQueryOrderFailed(String orderNo, ErrorInfoBean errorCode) {
        //请求错误
        Message nMsg = handler.obtainMessage();
        nMsg.obj = errorCode;
        nMsg.what = 1002;
        handler.sendMessage(nMsg);
    }


    /**
     * Wraps a code and a message into an ErrorInfoBean and sends it on the same 1002 path, so both
     * kinds of failure reach onPayFailed in the same way.
     */
    protected void notifyFailure(int code, String message) {
        Message nMsg = handler.obtainMessage();
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setErrorMessage(message);
        errorInfo.setStateCode(code);
        nMsg.obj = errorInfo;
        nMsg.what = 1002;
        handler.sendMessage(nMsg);
    }
}
