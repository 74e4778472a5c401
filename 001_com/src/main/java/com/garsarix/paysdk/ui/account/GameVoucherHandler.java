/*
 * Applies voucher results on the main looper for `GameVoucherFragment`, reacting only to message
 * 6020. It branches on the request type in `arg1`. Type 1 ends the loading dialog and shows either
 * the list or the no-data view. Type 2 replaces the list once and type 3 appends once, as guarded
 * by the fragment's `firstLoad` and `canLoadMore` flags, and both end the pull-to-refresh
 * animation. Any other type is ignored, so a refresh with an unknown type is never completed.
 */
package com.garsarix.paysdk.ui.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.VoucherInfo;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import java.util.List;

class GameVoucherHandler extends Handler {
    final GameVoucherFragment fragment;

    GameVoucherHandler(GameVoucherFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 6020: // 获取代金券
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("GameVoucherFragment", "GameVoucherFragment sendMessage() end");
                }
                List<VoucherInfo> voucherInfos = (List<VoucherInfo>) msg.obj;
                // The type is set by `GameVoucherCallback` from the `requestType` given to
                // `requestVouchers`.
                int type = msg.arg1;
                switch (type) {
                    // 首次加载
                    case 1:
                        if (FeatureFlags.isTestMode()) {
                            HMLogger.logDebug("GameVoucherFragment", "GameVoucherFragment first load type");
                        }
                        // The dialog is dismissed before the emptiness check, so it closes on both
                        // the empty and the filled outcome.
                        DialogHelper.dismissLoading();
                        if (voucherInfos == null || voucherInfos.size() == 0) {
                            fragment.noDataView.setVisibility(View.VISIBLE);
                            fragment.refreshListView.setVisibility(View.GONE);
                            return;
                        }
                        fragment.noDataView.setVisibility(View.GONE);
                        fragment.refreshListView.setVisibility(View.VISIBLE);
                        fragment.adapter.setVouchers(voucherInfos);
                        fragment.adapter.notifyDataSetChanged();
                        if (FeatureFlags.isTestMode()) {
                            HMLogger.logDebug("GameVoucherFragment", "GameVoucherFragment show end");
                        }
                        break;
                    // 替换列表数据
                    case 2:
                        // An empty replace result hides the whole list, not just its rows; the
                        // refresh is completed first so the header is reset.
                        if (voucherInfos == null || voucherInfos.size() == 0) {
                            fragment.noDataView.setVisibility(View.VISIBLE);
                            fragment.refreshListView.onRefreshComplete();
                            fragment.refreshListView.setVisibility(View.GONE);
                            return;
                        }
                        // Only the first non-empty replace is applied; for example, a first pull
                        // that returns 5 vouchers sets them and clears `firstLoad`, while a later
                        // pull that returns 7 only ends the refresh, and the 5 stay shown.
                        if (fragment.firstLoad) {
                            fragment.firstLoad = false;
                            fragment.adapter.setVouchers(voucherInfos);
                            fragment.adapter.notifyDataSetChanged();
                        }
                        fragment.refreshListView.onRefreshComplete();
                        break;
                    // 追加列表数据
                    case 3:
                        if (voucherInfos == null || voucherInfos.size() == 0) {
                            // An empty append leaves the current rows in place and just tells the
                            // user there is no more data.
                            Toast.makeText(fragment.activity, R.string.message_no_more_data, Toast.LENGTH_SHORT).show();
                            fragment.refreshListView.onRefreshComplete();
                            return;
                        }
                        // Only the first non-empty append is added; after it, `canLoadMore` is
                        // false, so a later page only stops the refresh and its vouchers are not
                        // shown.
                        if (fragment.canLoadMore) {
                            fragment.canLoadMore = false;
                            fragment.adapter.appendVouchers(voucherInfos);
                            fragment.adapter.notifyDataSetChanged();
                        }
                        fragment.refreshListView.onRefreshComplete();
                        break;
                }
                break;
        }

    }
}
