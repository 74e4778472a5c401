/*
 * Applies message 6015 from RechargeReturnCardCallback to the props fragment on the main looper. A
 * non-null PropInfo first updates propType. Then, by arg1, it fills the list on the first load,
 * replaces it on a pull-down, or appends to it on a pull-up. Along the way it switches between the
 * list, the no-data layout and the bottom bar. canRefresh and canLoadMore gate the adapter
 * changes, so one pull changes the adapter at most once.
 */
package com.garsarix.paysdk.ui.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.PropContent;
import com.garsarix.paysdk.databean.PropInfo;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

import java.util.List;

class RechargeReturnCardHandler extends Handler {

    final RechargeReturnCardFragment fragment;

    RechargeReturnCardHandler(RechargeReturnCardFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        PropInfo nPropInfo;
        List<PropContent> propList;

        switch (msg.what) {
            case 6015://请求成功
                if (FeatureFlags.isTestMode()) {
                    HMLogger.logDebug("RechargeReturnCardFrag", "RechargeReturnCardFrag sendMessage() end");
                }

                nPropInfo = (PropInfo) msg.obj;
                // A null result only ends the pull indicator; every other view stays as it was.
                if (nPropInfo == null) {
                    fragment.listView.onRefreshComplete();
                    if (FeatureFlags.isTestMode()) {
                        HMLogger.logDebug(
                                "RechargeReturnCardFrag",
                                "RechargeReturnCardFrag : handleMessage() : nPropInfo == null");
                    }
                    return;
                }

                propList = nPropInfo.getProps();
                // propType takes the total count from every non-null reply, whatever the page
                // type.
                fragment.propType = nPropInfo.getTotalCount();

                switch (msg.arg1) {
                    case 1:
                        if (FeatureFlags.isTestMode()) {
                            HMLogger.logDebug("RechargeReturnCardFrag", "RechargeReturnCardFrag first load type");
                        }

                        // Only type 1 closes the loading dialog, because refresh opens it only
                        // before the first load.
                        DialogHelper.dismissLoading();

                        if (propList == null || propList.size() == 0) {
                            fragment.noDataLayout.setVisibility(View.VISIBLE);
                            fragment.bottomLayout.setVisibility(View.GONE);
                            fragment.listView.setVisibility(View.GONE);
                        } else {
                            fragment.noDataLayout.setVisibility(View.GONE);
                            // The bottom bar is shown only when the first prop's state is 1, and
                            // this branch never hides it, so a bar shown earlier stays visible.
                            if (propList.get(0).getState() == 1) {
                                fragment.bottomLayout.setVisibility(View.VISIBLE);
                            }
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.adapter.setItems(propList);
                            fragment.adapter.notifyDataSetChanged();
                            if (FeatureFlags.isTestMode()) {
                                HMLogger.logDebug(
                                        "RechargeReturnCardFrag",
                                        "RechargeReturnCardFrag show end");
                            }
                            fragment.listView.onRefreshComplete();
                        }
                        break;
                    case 2:
                        // An empty pull-down result hides the list and shows the no-data layout,
                        // but the adapter keeps its earlier items.
                        if (propList == null || propList.size() == 0) {
                            fragment.noDataLayout.setVisibility(View.VISIBLE);
                            fragment.bottomLayout.setVisibility(View.GONE);
                            fragment.listView.onRefreshComplete();
                            fragment.listView.setVisibility(View.GONE);
                        } else {
                            if (propList.get(0).getState() == 1) {
                                fragment.bottomLayout.setVisibility(View.VISIBLE);
                            }
                            // PullRefreshHandler set this flag to true. Clearing it means a second
                            // reply to the same pull leaves the adapter alone, while the indicator
                            // still ends below.
                            if (fragment.canRefresh) {
                                fragment.canRefresh = false;
                                fragment.adapter.setItems(propList);
                                fragment.adapter.notifyDataSetChanged();
                            }
                            fragment.listView.onRefreshComplete();
                        }
                        break;
                    case 3:
                        // An empty pull-up page only shows the no-more-data toast; pageIndex keeps
                        // the value PullRefreshHandler raised it to.
                        if (propList == null || propList.size() == 0) {
                            Toast.makeText(
                                    fragment.activity,
                                    R.string.message_no_more_data,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // Appends rather than replaces, so pages build up; the flag limits
                            // each pull to adding one page.
                            if (fragment.canLoadMore) {
                                fragment.canLoadMore = false;
                                fragment.adapter.addItems(propList);
                                fragment.adapter.notifyDataSetChanged();
                            }
                        }
                        // Ends the indicator whether or not a page was added.
                        fragment.listView.onRefreshComplete();
                        break;
                    default:
                        break;
                }

            // Case 6015 also falls through to here, where nothing more happens.
            default:
                break;
        }
    }

}
