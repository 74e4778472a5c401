/*
 * Applies consume-record results on the main looper for `ConsumeRecordFragment`, reacting only to
 * message 6017. A null or empty list dismisses the loading dialog and shows the no-record hint. A
 * non-empty list hides the hint and replaces the adapter's orders.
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

class ConsumeRecordHandler extends Handler {
    final ConsumeRecordFragment fragment;

    ConsumeRecordHandler(ConsumeRecordFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6017: // 消费历史记录
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("ConsumeRecordFragment", "ConsumeRecordFragment sendMessage() end");
                }
                // `obj` is the list posted by `ConsumeRecordCallback`, or null for an empty
                // history or a parse failure.
                List<OrderInfo> orderInfos = (List<OrderInfo>) msg.obj;
                if (orderInfos == null) {
                    if (FeatureFlags.isTestMode()) {
                        HMLogger.logDebug("ConsumeRecordFragment", "ConsumeRecordFragment : handleMessage() : orderInfos == null");
                    }
                }
                // In this case the adapter is left untouched, so any earlier list stays behind the
                // visible hint.
                if (orderInfos == null || orderInfos.size() == 0) {
                    DialogHelper.dismissLoading();
                    fragment.noRecordHint.setVisibility(View.VISIBLE);
                    return;
                }
                DialogHelper.dismissLoading();
                fragment.noRecordHint.setVisibility(View.GONE);
                // `setOrders` replaces the list rather than appending; `notifyDataSetChanged` then
                // redraws the view.
                fragment.adapter.setOrders(orderInfos);
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
