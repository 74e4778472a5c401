/*
 * Shows the recharge amount and rebate, lets the user pick a payment channel and turns the choice
 * into handler messages. onCreateView reads the arguments and the activity's handler, binds views
 * and listeners, optionally requests the rebate, then loads the channels, which return through
 * onPayTypesLoaded and are laid out by PayModeUpdater. Checking a radio sets selectedFirm and
 * enables the sure button; clicking it opens real-name authentication, a double-confirm dialog, or
 * submits directly, sending message 900 with the order and then 1008 with the firm.
 */
package com.garsarix.paysdk.recharge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.payparams.CardPayParam;
import com.garsarix.paysdk.g.b.payparams.MultiAmountParam;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.VolleyManager;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.ui.activity.RealNameAuthActivity;
import com.garsarix.paysdk.ui.activity.RechargeActivity;
import com.garsarix.paysdk.ui.dialog.RechargeConfirmDialogManager;
import com.garsarix.paysdk.util.PayFirmStore;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看支付信息的fragment实现，显示充值金额、返利信息、可使用的支付渠道，选择某种支付渠道
 **/
@SuppressLint("ValidFragment")
public class RechargeSureFragment extends SaveStateFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PayTypesCallback {
  private TextView rechargeAmountText;
  TextView backMoneyText;
  Button sureButton;

  RadioButton frequentModeRadio;
  TextView frequentModeTitle;
  /**
   * Seven RadioButtons from findPayModeRadios in layout order; PayModeUpdater addresses them by
   * index.
   */
  List payModeRadios;
  FragmentActivity activity;
  /**
   * Static, so every instance shares one handler and the last setHandler or initData call wins;
   * initData replaces it with the activity's handler on each view creation.
   */
  private static Handler handler;
  private AlertDialog progressDialog;

  private UserInfo userInfo;

  private RechargeManager payManager;
  private FilterChain paySession;
  private Context context;
  /**
   * Stays null until a bound radio is checked, PayModeUpdater picks the default firm, or saved
   * state restores it; submitRecharge reads it.
   */
  PayFirm selectedFirm;
  /**
   * May be null, in which case no firm gets the frequent-mode radio.
   */
  PayFirm defaultFirm;
  private double rechargeMoney;
  double backMoney;
  /**
   * These defaults hold only when the fragment has no arguments; initData otherwise reads them
   * with Bundle.getInt, which yields 0 for a missing key.
   */
  private int actType = 1;
  private int propId = 0;
  private GetPayTypesRequest presenter;
  private boolean needCalculateBackAmount;

  public void setHandler(Handler handler) {
    RechargeSureFragment.handler = handler;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The returned FilterChain is passed to both the channel-list request and the rebate request.
    paySession = ((RechargeActivity) getActivity()).registerFinishReceiver();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int orientation = UiHelper.getInstance().getScreenOrientation(getActivity());
    // Any orientation value other than 0 or 1 keeps the portrait layout.
    int layoutId = R.layout.recharge_sure_frag;
    // 1: portrait, 0: landscape
    if (orientation == 1) {
      layoutId = R.layout.recharge_sure_frag;
    } else if (orientation == 0) {
      layoutId = R.layout.recharge_sure_frag_land;
    }
    View frag = inflater.inflate(layoutId, container, false);
    // initData must run first because bindViews writes rechargeMoney and backMoney into the text
    // views and loadPayTypes uses the activity set there; listeners are attached only after the
    // views are found.
    initData();
    bindViews(frag);
    bindListeners();
    loadPayTypes();
    return frag;
  }

  private void loadPayTypes() {
    // The rebate request shows a non-cancellable progress dialog and runs alongside the channel
    // request; it is made only when the arguments ask for it.
    if (needCalculateBackAmount) {
      requestBackMoney(rechargeMoney);
    }
    if (presenter == null) {
      presenter = new GetPayTypesRequest(activity);
    }
    presenter.requestPayTypes(paySession, this);
  }

  @Override
  protected void onSaveState(Bundle target) {
    // Only the selected firm is saved; SaveStateFragment keeps this bundle in the fragment's
    // arguments.
    target.putParcelable("_selPayFirm", selectedFirm);
  }

  @Override
  protected void onRestoreState(Bundle savedState) {
    selectedFirm = savedState.getParcelable("_selPayFirm");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    VolleyManager.getInstance(activity).cancelRequestsByTag(GetPayTypesRequest.getActionName());
    RechargeConfirmDialogManager.getInstance().release();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Unchecking is ignored; checking a radio with no tag keeps the previous selection but still
    // enables the button if one exists.
    if (isChecked) {
      PayFirm firm = (PayFirm) buttonView.getTag();
      if (firm != null) {
        // Reports a statistics code per known firm id, e.g. id 5 reports "113"; unknown ids are
        // still selected, just not reported.
        switch (firm.getId()) {
          case 1:
            reportPayMode("110");
            break;
          case 3:
            reportPayMode("115");
            break;
          case 4:
            reportPayMode("116");
            break;
          case 5:
            reportPayMode("113");
            break;
          case 7:
            reportPayMode("117");
            break;
          case 10:
            reportPayMode("114");
            break;
          case 11:
            reportPayMode("111");
            break;
          default:
            break;
        }
        selectedFirm = firm;
      }
      if (selectedFirm != null) {
        sureButton.setEnabled(true);
      }
    }
  }

  private void reportPayMode(String top4) {
    StatisticsReporter.reportEvent(context, "4", top4);
  }

  private void initData(){
    context = getContext();
    activity = getActivity();
    // Overwrites the static handler with the activity's handler and gives it to RechargeManager,
    // so both report to the same place.
    handler = ((RechargeActivity) activity).handleKickout();
    userInfo = UserState.getUserInfo();
    defaultFirm = PayFirmStore.loadPayFirm(context);
    payManager = RechargeManager.getInstance();
    payManager.setHandler(handler);
    Bundle args = getArguments();
    if (args != null) {
      rechargeMoney = args.getDouble("rechargeMoney");
      backMoney = args.getDouble("backMoney");
      actType = args.getInt("actType");
      propId = args.getInt("propId");
      // Guarded by containsKey so a missing flag leaves the rebate request off.
      if (args.containsKey("is_need_calculate_back_amount")) {
        needCalculateBackAmount = args.getBoolean("is_need_calculate_back_amount");
      }
    }
  }

  private void bindListeners() {
    bindCheckedListener(this);
    sureButton.setOnClickListener(this);
  }

  private void bindViews(View frag) {
    rechargeAmountText = (TextView) frag.findViewById(R.id.recharge_amount);
    backMoneyText = (TextView) frag.findViewById(R.id.recharge_back_money);
    sureButton = (Button) frag.findViewById(R.id.recharge_sure_btn);
    frequentModeRadio = (RadioButton) frag.findViewById(R.id.pay_frequently_mode_radio);
    frequentModeTitle = (TextView) frag.findViewById(R.id.pay_frequently_mode_title);
    View payModeLayout = frag.findViewById(R.id.pay_mode);
    payModeRadios = findPayModeRadios(payModeLayout);
    rechargeAmountText.setText(rechargeMoney + "");
    backMoneyText.setText(backMoney + "");
    ((RechargeActivity) getActivity()).setTitleRes(R.string.safe_pay);
  }

  private List findPayModeRadios(View parent) {
    List tmp = new ArrayList();
    tmp.add((RadioButton) parent.findViewById(R.id.pay_other_mode_radio_1));
    tmp.add((RadioButton) parent.findViewById(R.id.pay_other_mode_radio_2));
    tmp.add((RadioButton) parent.findViewById(R.id.pay_other_mode_radio_3));
    tmp.add((RadioButton) parent.findViewById(R.id.pay_other_mode_radio_4));
    tmp.add((RadioButton) parent.findViewById(R.id.pay_other_mode_radio_5));
    tmp.add((RadioButton) parent.findViewById(R.id.pay_other_mode_radio_6));
    tmp.add((RadioButton) parent.findViewById(R.id.pay_other_mode_radio_7));
    return tmp;
  }

  private void bindCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
    frequentModeRadio.setOnCheckedChangeListener(listener);
    for (Object payModeRadio : payModeRadios) {
      ((RadioButton) payModeRadio).setOnCheckedChangeListener(listener);
    }
  }

  @Override
  public void onPayTypesLoaded(List firms, HashMap data) {
    showPayFirms(firms, data);
  }

  private void showPayFirms(List firms, HashMap firmMap) {
    // runOnUiThread runs the updater at once when already on the UI thread and queues it
    // otherwise.
    activity.runOnUiThread(new PayModeUpdater(this, firms, firmMap));
  }

  boolean shouldShowFirm(PayFirm ml, HashMap firmMap) {
    // A firm goes on the other radios only when it has an icon entry, an enabled display value,
    // and is not the default firm, which has its own slot.
    if (isUnavailableFirm(ml, firmMap) || isDefaultFirm(ml)) {
      return false;
    }
    return true;
  }

  boolean isUnavailableFirm(PayFirm ml, HashMap firmMap) {
    // An id missing from the icon map counts as unavailable, which also keeps bindFirmButton from
    // unboxing a null icon.
    return firmMap.get(ml.getId()) == null || !isEnabledFirm(ml);
  }

  boolean isDefaultFirm(PayFirm ml) {
    return defaultFirm != null && ml.getId() == defaultFirm.getId();
  }

  final void bindFirmButton(PayFirm ml, RadioButton btn, HashMap firmMap) {
    btn.setTag(ml);
    // Callers only pass firms whose id is in the map, so this unboxing has an icon to read.
    int iconRes = (Integer) firmMap.get(ml.getId());
    // getResources needs the fragment attached; when it is not, the button keeps only its tag.
    if (isAdded()) {
      Drawable icon = getResources().getDrawable(iconRes);
      int wh = getResources().getDimensionPixelOffset(R.dimen.pay_mode_icon_wh);
      icon.setBounds(0, 0, wh, wh);
      btn.setCompoundDrawables(icon, null, null, null);
      btn.setText(ml.getName());
    }
  }

  private boolean isEnabledFirm(PayFirm ml) {
    // Display values 0 and 2 count as enabled; any other value keeps the firm off the radios.
    return ml.getDisplay() == 2 ||
        ml.getDisplay() == 0;
  }

  @Override
  public void onClick(View v) {

    // Real-name authentication is demanded only for a level-0, uncertified user with a non-zero
    // retry count before initialization; at retry count 2 that screen can be neither closed nor
    // skipped.
    if (UserState.getUserInfo().getLevelId() == 0 && !UserState.getUserInfo().isCertified() && 0 != UserState.getRetryCount() && !UserState.isInitialized()) {
      Intent intent = new Intent(getActivity(), RealNameAuthActivity.class);
      if (UserState.getRetryCount() == 2) {
        intent.putExtra("KEY_CAN_CLOSE", false);
        intent.putExtra("KEY_SHOW_SKIP", false);
      } else {
        intent.putExtra("KEY_CAN_CLOSE", true);
        intent.putExtra("KEY_SHOW_SKIP", true);
      }
      startActivity(intent);
    } else {
      // Verified users confirm in a dialog showing the amount and amount plus rebate, e.g. 100.0
      // and 105.0 for a 5.0 rebate; others submit at once.
      if (UserState.isVerified()) {
        RechargeConfirmDialogManager.getInstance()
            .showDoubleSureDialog(
                getActivity(),
                rechargeMoney + "",
                (rechargeMoney + backMoney) + "",
                new ConfirmClickListener(this),
                new CancelClickListener(this));
      } else {
        submitRecharge();
      }
    }
  }

  /**
   * Needs selectedFirm set; the shown code enables the sure button only right after setting it.
   */
  final void submitRecharge() {
    // The reported value joins id, amount and a default flag, e.g. "3,100.0,0" for firm 3 paying
    // 100 that is not the default.
    StatisticsReporter.reportEvent(context, "4", "109",
        selectedFirm.getId() + "," + rechargeMoney + "," + (isDefaultFirm(selectedFirm) ? 1 : 0));
    // Message 900 with the order is sent before 1008, so a handler on one looper sees the order
    // first.
    Message message = handler.obtainMessage();
    message.obj = buildRechargeOrder();
    message.what = 900;
    handler.sendMessage(message);
    sendOrderMessage();
  }

  private void sendOrderMessage() {
    Message msg = handler.obtainMessage();
    // With a positive rebate the firm's ratio is overwritten with the rebate amount before the
    // firm is sent; this is the same object tagged on the radio.
    if (backMoney > 0) {
      selectedFirm.setRatio(backMoney);
    }
    msg.obj = selectedFirm;
    msg.what = 1008;
    handler.sendMessage(msg);
  }

  private CardPayParam buildRechargeOrder() {
    CardPayParam order = new CardPayParam();
    order.setOrderNo(userInfo.getCpidOrId());
    order.setExtra(userInfo.getToken());
    order.setAmount(rechargeMoney);
    order.setChannel(selectedFirm.getId());
    order.setCardType(actType);
    order.setQuantity(propId);
    return order;
  }

  private void requestBackMoney(double realMoney) {
    showProgressDialog();
    // The rebate is asked for a single amount, matching BackMoneyCallback reading only the first
    // entry of the reply list.
    MultiAmountParam param = new MultiAmountParam();
    param.setRemark(UserState.getUserInfo().getToken());
    param.setTitle(UserState.getUserInfo().getLoginName());
    param.setCount(actType);
    param.setMode(propId);
    param.setAmounts(new double[]{realMoney});
    PayRequestManager.getInstance().sendPayRequest(activity, param, paySession, new BackMoneyCallback(this));
  }

  public void showProgressDialog() {
    // A dialog is created and shown only when none exists, so repeated calls do not stack; it
    // cannot be cancelled by the user, so the callbacks must close it.
    if (progressDialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setView(LayoutInflater.from(activity).inflate(R.layout.progress_layout, null));
      progressDialog = builder.create();
      progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
    }
  }

  public void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
      // Clearing the field lets the next showProgressDialog create a fresh dialog.
      progressDialog = null;
    }
  }
}
