/*
 * Runs on the main looper and applies message 6016 from RechargeRecordCallback to the record
 * fragment. It closes the loading dialog, then either shows the no-record hint for a null or empty
 * list, or gives the orders to the adapter and redraws.
 */
package com.garsarix.paysdk.ui.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.garsarix.paysdk.databean.OrderInfo;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import java.util.List;

class RechargeRecordHandler extends Handler {

    final RechargeRecordFragment fragment;

    RechargeRecordHandler(RechargeRecordFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6016://请求成功
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug(
                            "RechargeRecordFragment",
                            "RechargeRecordFragment sendMessage() end");
                }

                @SuppressWarnings("unchecked")
                List<OrderInfo> orderInfos = (List<OrderInfo>) msg.obj;
                if (orderInfos == null && FeatureFlags.isTestMode()) {
                    HMLogger.logDebug(
                            "RechargeRecordFragment",
                            "RechargeRecordFragment : handleMessage() : orderInfos == null");
                }

                DialogHelper.dismissLoading();

                // Example: an order_list with zero entries arrives here as null and shows the
                // hint, the same as a JSON error does.
                if (orderInfos == null || orderInfos.size() == 0) {
                    fragment.noRecordHint.setVisibility(View.VISIBLE);
                } else {
                    fragment.noRecordHint.setVisibility(View.GONE);
                    fragment.adapter.setRecords(orderInfos);
                    fragment.adapter.notifyDataSetChanged();
                }
            default:
                break;
        }
    }

}
