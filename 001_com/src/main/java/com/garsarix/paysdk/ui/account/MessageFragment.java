/*
 * Shows one category of user messages in a pull-to-refresh list and acts on each item's button. A
 * tap shows loading and remembers the view. Then, by item type, it queries the detail, claims a
 * voucher or exchanges one. Each request's callback class is given this fragment. For those
 * callbacks the fragment offers postMessage and postResult on a main-looper handler, along with
 * markSelectedUsed and handleMessageAction. The list request uses the user passed to newInstance,
 * while item requests read login data from UserState.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.MessageAdapter;
import com.garsarix.paysdk.adapter.OnItemButtonClickListener;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.callback.DialogCallback;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.PropMessage;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.databean.VoucherMessage;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.LimitParam;
import com.garsarix.paysdk.g.b.apiparams.SizeParam;
import com.garsarix.paysdk.g.b.payparams.ItemParam;
import com.garsarix.paysdk.g.b.payparams.ReceiptParam;
import com.garsarix.paysdk.library.PullToRefreshListView;
import com.garsarix.paysdk.library.RefreshMode;
import com.garsarix.paysdk.ui.activity.RechargeActivity;
import com.garsarix.paysdk.ui.activity.RechargeReCardAct;
import com.garsarix.paysdk.ui.activity.VoucherActivity;
import com.garsarix.paysdk.ui.activity.WebViewActivity;
import com.garsarix.paysdk.ui.dialog.ConsumeVoucherDialogFragment;
import com.garsarix.paysdk.ui.dialog.ExchangeSuccessDialogFragment;
import com.garsarix.paysdk.ui.dialog.GiftMessageDialogFragment;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;

/**
 * 消息中心界面
 */
public class MessageFragment extends Fragment implements OnItemButtonClickListener, DialogCallback {

  /**
   * 获取优惠券对话框
   */
  ConsumeVoucherDialogFragment voucherDialog;
  /**
   * 【恭喜兑换】dialog
   */
  ExchangeSuccessDialogFragment confirmDialog;
  /**
   * 指示当前页面的数据
   */
  int page;
  /**
   * 指示数据是否允许刷新
   */
  boolean refreshable = true;
  /**
   * 指示是否首次加载
   */
  boolean firstLoad = true;
  /**
   * Created in initViews; markSelectedUsed updates one row's button state on it.
   */
  MessageAdapter messageAdapter;
  /**
   * Amount of the voucher last sent for exchange, stored before requestExchange runs.
   */
  double voucherValue;
  /**
   * User taken from the arguments; in this class only requestMessages reads it.
   */
  private UserInfo userInfo;
  /**
   * 0 picks the unread hint and 1 the read hint; the value is also the adapter mode and a
   * list-request field.
   */
  private int messageCategory;
  /**
   * Built in onCreate on the main looper; onStart and postMessage send to it.
   */
  private Handler handler;
  /**
   * Host activity seen as ActionCallback; set in onAttach and cleared in onDetach.
   */
  private ActionCallback fragmentListener;
  /**
   * FilterChain from setDataListener, handed to the adapter and to every request.
   */
  private FilterChain dataListener;
  PullToRefreshListView listView;
  /**
   * Button of the last tapped item; markSelectedUsed reads its position tag.
   */
  private View selectedView;
  /**
   * 赠礼类消息显示对话框
   */
  private GiftMessageDialogFragment giftBagDialog;
  /**
   * Host activity, cached in onCreate for intents, toasts and the fragment manager.
   */
  FragmentActivity activity;
  TextView noDataHint;

  /**
   * 创建消息页面的实例
   * @param userInfo        用户登录信息
   * @param messageCategory 消息类别
   * @return 消息界面
   */
  public static MessageFragment newInstance(UserInfo userInfo, int messageCategory) {
    // The keys must match those read in onCreate; a category missing from the bundle reads back as
    // 0 through getInt.
    MessageFragment fragment = new MessageFragment();
    Bundle args = new Bundle();
    args.putParcelable("user_info", userInfo);
    args.putInt("message_category", messageCategory);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The activity is cached first because the fragment-manager lookup below and later methods use
    // it.
    activity = getActivity();
    Bundle args = getArguments();
    if (args != null) {
      userInfo = args.getParcelable("user_info");
      messageCategory = args.getInt("message_category");
    }
    // This tag must match the one the dialog is shown with and the one onConfirm checks.
    Fragment tmp = activity.getSupportFragmentManager().findFragmentByTag("get_voucher_dialog");
    //当程序被销毁并重启时，显示的对话框
    if (tmp != null) {
      ((ConsumeVoucherDialogFragment) tmp).setListener(this);
    }
    // Binding to the main looper means messages from postMessage are handled on the UI thread,
    // whatever thread sends them.
    handler = new MessageFragmentHandler(this, activity.getMainLooper());
  }

  /**
   * 打开面额充值
   */
  final void openRechargeCard() {
    Intent intent = new Intent(activity, RechargeReCardAct.class);
    Bundle bundle = new Bundle();
    // RechargeReCardAct receives source 1 in its extras.
    bundle.putInt("source", 1);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  /**
   * 更新选择按钮状态
   */
  final void markSelectedUsed() {
    // Needs an earlier onButtonClick, because selectedView holds the tapped button. Its tag under
    // its own id is the row position: tag 3 sets row 3 to state "1", disables the button and turns
    // its text white.
    DialogHelper.dismissLoading();
    selectedView.setEnabled(false);
    int position = (Integer) selectedView.getTag(selectedView.getId());
    messageAdapter.setButtonState(position, "1");
    ((Button) selectedView).setTextColor(Color.WHITE);
  }

  @Override
  public void onStart() {
    super.onStart();
    DialogHelper.showLoading(activity);
    // Message 6037 reaches the handler 1000 ms after the loading dialog appears; onPause also
    // dismisses that dialog.
    handler.sendEmptyMessageDelayed(6037, 1000);
  }

  @Override
  public void onResume() {
    super.onResume();

    if (FeatureFlags.isTestMode()) {
      HMLogger.logDebug("MessageFragment", "onResume()  mGetVoucher = " + voucherDialog);
    }
    // Makes this fragment the listener again when voucherDialog holds a dialog.
    if (voucherDialog != null) {
      voucherDialog.setListener(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // initViews runs before fragmentListener.onResult. That call relies on onAttach having set the
    // listener, which the fragment lifecycle does before onCreateView.
    View rootView = inflater.inflate(R.layout.fragment_message, container, false);
    initViews(rootView);
    initData();
    ValueHolder holder = new ValueHolder();
    // The message string resource id goes to the host through a ValueHolder.
    holder.setCount(R.string.message);
    fragmentListener.onResult(holder);
    return rootView;
  }

  /**
   * 完成Views的初始化
   */
  private void initViews(View rootView) {
    // 获取列表视图
    listView = (PullToRefreshListView) rootView.findViewById(R.id.message_list);
    // 当无数据时候显示的提醒语句
    noDataHint = (TextView) rootView.findViewById(R.id.message_no_data_hint_tv);
    // Any category other than 0 or 1 keeps the layout's default hint text.
    if (messageCategory == 0) {
      noDataHint.setText(activity.getText(R.string.unread_message_no_data));
    }

    if (messageCategory == 1) {
      noDataHint.setText(activity.getText(R.string.read_message_no_data));
    }

    // 适配器
    messageAdapter = new MessageAdapter(activity);
    messageAdapter.setMode(messageCategory);
    // The adapter takes dataListener as it is at this moment, so setDataListener has to be called
    // before the view is created.
    messageAdapter.setClickHandler(dataListener);
    messageAdapter.setItemClickListener(this);
    listView.setAdapter(messageAdapter);
    listView.setMode(RefreshMode.BOTH);
    // Refresh gestures in mode BOTH are handled by MessageLoadListener.
    listView.setOnRefreshListener(new MessageLoadListener(this));
  }

  void requestMessages(int page) {
    // The request carries the login name and token from userInfo, the page field and the category;
    // the page argument goes to VoucherListFetchCallback.
    LimitParam param = new LimitParam();
    param.setName(userInfo.getLoginName());
    param.setMaxAmount(this.page);
    param.setCurrency(userInfo.getToken());
    param.setMinAmount(messageCategory);
    RequestDispatcher.getInstance().sendRequest(activity, param, new VoucherListFetchCallback(this, page), dataListener);
  }

  /**
   * 内部发送消息
   *
   * @param obj 数据内容
   * @param arg1 附加参数
   * @param what 消息编号
   */
  void postMessage(Object obj, int arg1, int what) {
    // The Message comes from the pool through this handler, so sendMessage delivers it back to the
    // same handler.
    Message msg = handler.obtainMessage();
    msg.what = what;
    msg.obj = obj;
    msg.arg1 = arg1;
    handler.sendMessage(msg);
  }

  void postResult(Object data, int requestCode) {
    // Shorthand for postMessage with arg1 0 and the request code as what.
    postMessage(data, 0, requestCode);
  }

  /**
   * 初始化数据
   */
  private void initData() {
  }

  /**
   * Toast显示消息
   *
   * @param msg 消息内容
   */
  void showMessage(String msg) {
    Runnable task = new ToastRunnable(this, msg);
    // runOnUiThread lets this be called from a network callback thread.
    activity.runOnUiThread(task);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that is not an ActionCallback fails here with a RuntimeException, not later at
    // onResult.
    if (context instanceof ActionCallback) {
      fragmentListener = (ActionCallback) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    fragmentListener = null;
  }

  public void setDataListener(FilterChain dataListener) {
    this.dataListener = dataListener;
  }

  @Override
  public void onButtonClick(View v, Object data, int type) {
    DialogHelper.showLoading(activity);
    selectedView = v;

    // Types 0 and 1 both fetch image-text detail, but only type 1 records event "9"/"101". Type 4
    // casts to PropMessage, and types 2 and 3 cast to VoucherMessage.
    switch (type) {
      case 4: {
        // 查询道具消息的详情
        requestItemDetail((PropMessage) data, type);
        break;
      }

      case 1: {
        StatisticsReporter.reportEvent(activity, "9", "101");
        // 显示普通消息的详情
        requestItemDetail((ImageTextMessageContent) data, type);

        break;
      }

      case 0: {
        // 显示活动消息的详情
        requestItemDetail((ImageTextMessageContent) data, type);
        break;
      }

      case 2: {
        // 向服务端发起领取优惠券的请求
        VoucherMessage message = (VoucherMessage) data;
        requestVoucher(message.getId());

        break;
      }

      case 3: {
        // 向服务端发起兑换优惠券的请求
        VoucherMessage message = (VoucherMessage) data;
        // The amount is stored before the exchange request is sent.
        voucherValue = message.getAmount();
        requestExchange(message.getId());

        break;
      }
    }
  }

  /**
   * 查询消息内容
   *
   * @param data 消息对象
   * @param type 消息的种类
   */
  private void requestItemDetail(Object data, int type) {

    SizeParam param = new SizeParam();
    param.setLabel(UserState.getUserInfo().getLoginName());
    param.setUnit(UserState.getUserInfo().getToken());

    // Example: a PropMessage with id 12 and type 4 gives height 12 and width 4. Any other type is
    // read as ImageTextMessageContent.
    int messageId = 0;
    if (type == 4) {
      messageId = ((PropMessage) data).getId();
    } else {
      messageId = ((ImageTextMessageContent) data).getId();
    }
    param.setHeight(messageId);
    param.setWidth(type);

    // MessageStateCallback is given this fragment, the type and the original object.
    RequestDispatcher.getInstance().sendRequest(activity, param, new MessageStateCallback(this, type, data),
        dataListener);

  }

  private void requestVoucher(int id) {
    ItemParam param = new ItemParam();
    // Login name and token are read from UserState at request time.
    param.setName(UserState.getUserInfo().getLoginName());
    param.setValue(UserState.getUserInfo().getToken());
    param.setIndex(id);

    // Voucher claims go through PayRequestManager rather than RequestDispatcher, with
    // ConsumeVoucherCallback for the reply.
    PayRequestManager.getInstance().sendPayRequest(activity, param, dataListener, new ConsumeVoucherCallback(this));
  }

  private void requestExchange(int id) {
    ReceiptParam param = new ReceiptParam();
    // ReceiptParam carries the login name as receipt id, the token as receipt title and the
    // voucher id as receipt type.
    param.setReceiptId(UserState.getUserInfo().getLoginName());
    param.setReceiptTitle(UserState.getUserInfo().getToken());
    param.setReceiptType(id);

    PayRequestManager.getInstance().sendPayRequest(activity, param, dataListener, new ExchangeVoucherCallback(this));
  }

  /**
   * 根据消息提示按钮动作类型进行事件分发
   *
   * @param message 消息详情
   */
  void handleMessageAction(ImageTextMessageContent message) {
    // A null message and action types other than 1 to 3 are ignored.
    if (message == null) {
      return;
    }

    switch (message.getActionType()) {
      case 1: {
        // A URL action without a URL opens nothing.
        if (message.getUrl() == null) {
          return;
        }
        // 通过Intent打开指定URL的网页
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("click_url", message.getUrl());
        intent.putExtra("title", message.getTitle());
        activity.startActivity(intent);
        break;
      }

      case 2: {
        // 打开充值界面
        activity.startActivity(new Intent(activity, RechargeActivity.class));
        break;
      }

      case 3: {
        // 显示赠礼对话框
        if (giftBagDialog == null) {
          giftBagDialog = new GiftMessageDialogFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("gift_message_title", message.getTitle());
        giftBagDialog.setArguments(bundle);
        giftBagDialog.show(activity.getSupportFragmentManager(), "gift_bag_dialog");
        break;
      }

      default: {
        break;
      }
    }
  }

  /**
   * 显示优惠券小红点
   */
  final void setRedPoint() {
    try {
      // Any exception while writing the flag is printed, and logged in test mode; the caller never
      // sees it.
      SharedPrefs.putBoolean(activity, "show_voucher_red_point", true);
    } catch (Exception e) {
      e.printStackTrace();
      if (FeatureFlags.isTestMode()) {
        HMLogger.logDebug("MessageFragment", " setRedPointInfo() " + e);
      }
    }
  }

  @Override
  public void onConfirm(DialogInterface dialog, int requestCode, String tag) {

    // tag must be non-null. Only get_voucher_dialog opens VoucherActivity, and other tags do
    // nothing.
    if (tag.equals("get_voucher_dialog")) {
      // 跳转到优惠券界面
      Intent intent = new Intent();
      intent.setClass(activity, VoucherActivity.class);
      activity.startActivity(intent);
    }
  }

  @Override
  public void onCancel(DialogInterface dialog, int requestCode, String tag) {
    if (tag.equals("get_voucher_dialog")) {

    }

    if (tag.equals("exchange_voucher_dialog")) {

    }
  }

  @Override
  public void onConfirm(DialogInterface dialog, String tag) {

  }

  @Override
  public void onCancel(DialogInterface dialog, String tag) {

  }

  @Override
  public void onPause() {
    // The loading dialog, including the one from onStart, is dismissed before the fragment pauses.
    DialogHelper.dismissLoading();
    super.onPause();
  }
}
