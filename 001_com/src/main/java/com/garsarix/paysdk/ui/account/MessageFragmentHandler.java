/*
 * Runs on the given looper and applies the results posted by the message callbacks to
 * MessageFragment's list, dialogs and toasts. what 6021 carries a page of ObtainMessageData, and
 * arg1 picks the handling: 1 first load, 2 refresh, 3 load more. These match the values passed to
 * requestMessages by this handler and by MessageLoadListener. Each other code follows an action on
 * a selected message, and all of them except 6037 first call markSelectedUsed. Flags and dialogs
 * such as refreshable, firstLoad, voucherDialog and confirmDialog are shared with the fragment and
 * its listeners.
 */
package com.garsarix.paysdk.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.ObtainMessageData;
import com.garsarix.paysdk.databean.PropMessage;
import com.garsarix.paysdk.ui.dialog.ConsumeVoucherDialogFragment;
import com.garsarix.paysdk.ui.dialog.ExchangeSuccessDialogFragment;
import com.garsarix.paysdk.util.DialogHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.garsarix.paysdk.util.FeatureFlags.isTestMode;
import static com.garsarix.paysdk.util.HMLogger.logDebug;

/**
 * 消息页面的消息处理器
 */
class MessageFragmentHandler extends Handler {

    final MessageFragment fragment;

    MessageFragmentHandler(MessageFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 处理消息数据
            case 6021: {

                if (isTestMode()) {
                    logDebug("MessageFragment", "MessageFragment sendMessage() end");
                }
                
                // msg.obj can be null, because VoucherListFetchCallback posts null after an error
                // code, a parse error or a transport failure. Both nTempLists and the branches
                // below treat null as an empty page.
                ObtainMessageData nReadMessage = (ObtainMessageData) msg.obj;
                if (nReadMessage == null && isTestMode()) {
                    logDebug("MessageFragment", "MessageFragment : handleMessage() : nReadMessage == null");
                }

                List nTempLists = nReadMessage == null ? null : nReadMessage.getMessageInfos();
                if (nTempLists != null && isTestMode()) {
                    logDebug("MessageFragment", "MessageFragment : handleMessage() : nTempLists.size() " + nTempLists.size());
                }

                switch (msg.arg1) {

                    case 1: {

                        if (isTestMode()) {
                            logDebug("MessageFragment", "MessageFragment first load type");
                        }

                        // Only the first-load branch dismisses the loading dialog; the refresh and
                        // load-more branches end with onRefreshComplete instead.
                        DialogHelper.dismissLoading();

                        // A missing or zero-size page swaps the list for the no-data hint, so a
                        // first load with no messages shows the hint rather than an empty list.
                        boolean noData = nTempLists == null || nTempLists.size() == 0;

                        if (!noData) {

                            fragment.noDataHint.setVisibility(View.GONE);
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.messageAdapter.setMessages(nTempLists);
                            fragment.messageAdapter.notifyDataSetChanged();

                            if (isTestMode()) {
                                logDebug("MessageFragment", "MessageFragment show end");
                            }

                        } else {
                            fragment.noDataHint.setVisibility(View.VISIBLE);
                            fragment.listView.setVisibility(View.GONE);
                        }
                    }
                    break;

                    case 2: {

                        boolean noData = nTempLists == null || nTempLists.size() == 0;

                        if (!noData) {

                            // onRefresh sets refreshable to true and this branch clears it, so one
                            // refresh gesture replaces the rows at most once. The refresh spinner
                            // is stopped either way.
                            if (fragment.refreshable) {

                                fragment.refreshable = false;

                                fragment.messageAdapter.setMessages(nTempLists);
                                fragment.messageAdapter.notifyDataSetChanged();
                            }

                            fragment.listView.onRefreshComplete();
                        } else {
                            fragment.noDataHint.setVisibility(View.VISIBLE);
                            fragment.listView.onRefreshComplete();
                            fragment.listView.setVisibility(View.GONE);
                        }
                    }
                    break;

                    case 3: {
                        // Load more appends rows instead of replacing them. firstLoad is set by
                        // onLoadMore and cleared here, so one gesture adds at most one page.
                        boolean moreData = nTempLists != null && nTempLists.size() != 0;

                        if (moreData) {

                            if (fragment.firstLoad) {

                                fragment.firstLoad = false;

                                fragment.messageAdapter.addMessages(nTempLists);
                                fragment.messageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty next page shows only a toast; the existing rows stay as
                            // they are.
                            Toast.makeText(fragment.activity, R.string.message_no_more_data, Toast.LENGTH_SHORT).show();
                        }

                        fragment.listView.onRefreshComplete();
                    }
                    break;
                }
            }
            break;

            case 6031: {
                fragment.markSelectedUsed();
                // 6031 is posted by MessageStateCallback after a state update succeeds, and obj is
                // the message object that callback was built with.
                ImageTextMessageContent imageTextMessageContent = (ImageTextMessageContent) msg.obj;
                fragment.handleMessageAction(imageTextMessageContent);
            }
            break;

            // 获取代金券
            case 6032: {

                fragment.markSelectedUsed();

                // The claim dialog is built once and reused for later claims. It cannot be
                // cancelled, and it reports back to the fragment as its listener.
                if (fragment.voucherDialog == null) {
                    fragment.voucherDialog = new ConsumeVoucherDialogFragment();
                    fragment.voucherDialog.setCancelable(false);
                    fragment.voucherDialog.setListener(fragment);
                }

                fragment.voucherDialog.show(fragment.activity.getSupportFragmentManager(), "get_voucher_dialog");
            }
            break;

            // 兑换代金券成功的消息
            case 6033: {
                fragment.markSelectedUsed();

                JSONObject nExchangeSuccess = (JSONObject) msg.obj;
                // A null payload returns before any dialog is built or shown.
                if (nExchangeSuccess == null) {
                    return;
                }

                if (fragment.confirmDialog == null) {
                    fragment.confirmDialog = new ExchangeSuccessDialogFragment();
                    fragment.confirmDialog.setCancelable(false);
                    fragment.confirmDialog.setListener(fragment);
                }

                // exchange_money comes from the fragment's voucherValue, not from the reply; money
                // is the balance read from the reply.
                Bundle bundle = new Bundle();
                // 兑换的代卷值
                bundle.putDouble("exchange_money", fragment.voucherValue);

                try {
                    if (isTestMode()) {
                        logDebug("MessageFragment", "handleMessage() 当前余额：" + nExchangeSuccess.getDouble("money"));
                    }

                    // 保存用户余额
                    bundle.putDouble("money", nExchangeSuccess.getDouble("money"));
                } catch (JSONException e) {
                    // If the reply has no numeric "money", the bundle holds only exchange_money
                    // and the dialog still opens.
                    e.printStackTrace();
                }

                fragment.confirmDialog.setArguments(bundle);
                fragment.confirmDialog.show(fragment.activity.getSupportFragmentManager(), "exchange_voucher_dialog");
            }
            break;

            case 6037: {

                // With an empty list, page resets to 0 and a first-load request (type 1) is made;
                // its 6021 result later dismisses the loading dialog. Otherwise the dialog is
                // dismissed here and the current rows are redrawn.
                if (fragment.messageAdapter.isMessageListEmpty()) {
                    fragment.page = 0;
                    fragment.requestMessages(1);
                } else {
                    DialogHelper.dismissLoading();

                    fragment.messageAdapter.notifyDataSetChanged();
                }
            }
            break;

            // 开始充值
            case 6038: {
                // 6038 is posted by MessageStateCallback when its stateType is 4.
                fragment.markSelectedUsed();
                PropMessage propMessage = (PropMessage) msg.obj;
                fragment.openRechargeCard();
            }
            break;

            // Toast消息
            case 6039: {
                // 6039 comes from a claim reply with code 1004, and 6040 from an exchange reply
                // with code 1004; both toast the server text.
                fragment.markSelectedUsed();
                String message = (String) msg.obj;
                Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
            }
            break;

            // 兑换代金券 error code is 1004
            case 6040: {
                fragment.markSelectedUsed();
                String exchangeDescription = (String) msg.obj;
                Toast.makeText(fragment.activity, exchangeDescription, Toast.LENGTH_SHORT).show();
            }
            break;

            default:
                break;
        }
    }
}
