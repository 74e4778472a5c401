/*
 * Turns a parsed Alipay result into a handler message on the main thread: status 9000 sends empty
 * message 1000, and any other status sends message 1002 carrying an ErrorInfoBean with the memo as
 * text and the status as code.
 */
package com.garsarix.paysdk.recharge;

import android.os.Message;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.PayResult;
import com.garsarix.paysdk.util.HMLogger;

class AlipayResultTask implements Runnable {
    final PayResult result;
    final AlipayChannel channel;

    AlipayResultTask(AlipayChannel channel, PayResult result) {
        this.channel = channel;
        this.result = result;
    }

    @Override
    public void run() {
        // Any exception, including a null handler on the channel, is printed and the result is
        // dropped.
        try {
            if (result.resultStatus == 9000) {
                channel.handler.sendEmptyMessage(1000);
                HMLogger.logDebug("AliPay", result.getResult());
            } else {
                ErrorInfoBean errorInfoBean = new ErrorInfoBean();
                errorInfoBean.setErrorMessage(result.memo);
                errorInfoBean.setStateCode(result.resultStatus);
                Message msg = channel.handler.obtainMessage();
                msg.obj = errorInfoBean;
                msg.what = 1002;
                channel.handler.sendMessage(msg);
                HMLogger.logDebug("AliPay", result.memo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
