/*
 * Drives the pay-center screen. It picks a layout by screen orientation and sends the user to
 * login when no user is stored. Otherwise it loads pay firms, rebate info and vouchers, and lets
 * the user combine coin balance, a voucher and one pay firm. Checkbox and radio changes recompute
 * payMoney as the goods price minus the balance and voucher amount, and enable or disable the firm
 * radios. The confirm button posts to the handler given by setHandler: 901 then 1008 when money is
 * still owed, or 900 when the order is fully covered. Loader results reach the views through
 * runOnUiThread, and selection and amount state survive recreation through onSaveState and
 * onRestoreState.
 */
package com.garsarix.paysdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.databean.PayFirm;
import com.garsarix.paysdk.databean.RebateInfo;
import com.garsarix.paysdk.databean.RechargeBackActInfo;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.VoucherInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.caller.FloatManager;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.g.e.order.UrlProvider;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.VolleyManager;
import com.garsarix.paysdk.g.b.payparams.OrderParam;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.g.b.payparams.RangeParam;
import com.garsarix.paysdk.recharge.GetPayTypesRequest;
import com.garsarix.paysdk.recharge.GetRebateRequest;
import com.garsarix.paysdk.recharge.PayManager;
import com.garsarix.paysdk.recharge.PayTypesCallback;
import com.garsarix.paysdk.recharge.RebateCallback;
import com.garsarix.paysdk.recharge.SaveStateFragment;
import com.garsarix.paysdk.ui.activity.PayActivity;
import com.garsarix.paysdk.ui.activity.RechargeActivity;
import com.garsarix.paysdk.ui.activity.UserModuleActivity;
import com.garsarix.paysdk.ui.activity.VoucherActivity;
import com.garsarix.paysdk.ui.activity.WebViewActivity;
import com.garsarix.paysdk.util.BigDecimalMath;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.PayFirmStore;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.UserUtils;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayFragment extends SaveStateFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PayTypesCallback, RebateCallback {
    //支付方式
    private ArrayList payFirms;
    /**
     * Radio for the remembered firm. setOtherModesEnabled keeps its enabled state in step with the
     * other radios, and selectedFirm is kept when this radio is checked while modes are disabled.
     */
    RadioButton frequentlyModeRadio;
    /**
     * The seven other pay-mode radios in fixed order; on restore, index i takes payFirms entry i.
     */
    ArrayList otherModeRadios;
    /**
     * Firm taken from the tag of the last checked radio. While money is owed, null keeps the
     * confirm button disabled.
     */
    PayFirm selectedFirm;
    /**
     * Loaded from PayFirmStore in initFields; isDefaultFirm uses it to keep this firm out of the
     * other radios.
     */
    PayFirm frequentFirm;
    private TextView amountText;
    private TextView originalAmountText;
    private TextView haimaCoinText;
    private TextView voucherCountText;
    private TextView voucherMoneyText;
    private TextView voucherYuanText;
    private TextView voucherHeadText;
    TextView frequentlyModeTitle;

    TextView activityMarqueeText;
    private TextView sureButton;
    private ImageView helpIcon;
    private CheckBox haimaCoinCheckBox;
    private CheckBox useVoucherCheckBox;
    private LinearLayout haimaCoinLayout;
    private LinearLayout haimaCoinParentLayout;
    private LinearLayout gotoRechargeLayout;
    private LinearLayout useVoucherLayout;
    private LinearLayout voucherOtherChoiceLayout;
    private LinearLayout useParentLayout;
    private Context context;
    Activity activity;
    /**
     * Receives the 900, 901 and 1008 messages on confirm and is handed to PayManager in
     * initFields, so setHandler must run before onCreateView.
     */
    private Handler handler;
    //加载支付机构
    private GetPayTypesRequest firmLoader;
    //request rebate information call back
    private GetRebateRequest rebateLoader;
    private UserInfo userInfo;
    private CPOrderInfo orderInfo;
    private PayManager payStateManager;
    /**
     * Mirrors the coin checkbox; calculatePayAmount reads it, and it is saved and restored with
     * the instance state.
     */
    private boolean haimaCoinSelected;
    private boolean voucherSelected;
    /**
     * Holds the restored enabled state of the confirm button; restoreViewState reapplies it.
     */
    private boolean sureButtonEnabled;
    //用户选中的或默认的代金券
    private VoucherInfo selectedVoucher;
    //代金券数量
    private int voucherCount;
    /**
     * Amount still owed after coin balance and voucher. It starts as the goods price, and a value
     * above zero means a firm must be chosen.
     */
    private double payMoney;
    /**
     * Returned by PayActivity.registerFinishReceiver and passed to the pay-type, rebate and
     * voucher requests.
     */
    private FilterChain requestParams;
    /**
     * Receives the voucher response from requestPayModes.
     */
    private TextCallback requestCallback = new PayFragmentCallback(this);

    /**
     * Only the first voucher of voucher_list becomes the default selection; an absent or empty
     * array leaves selectedVoucher as it was.
     */
    void parseVoucherList(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("voucher_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            selectedVoucher = VoucherInfo.fromJson(jsonArray.getJSONObject(0));
        }
    }

    /**
     * A missing key leaves voucherCount unchanged; getInt throws JSONException on a non-numeric
     * value, which the callback catches.
     */
    void parseVoucherCount(JSONObject jsonObject) {
        if (jsonObject.has("voucher_count")) {
            this.voucherCount = jsonObject.getInt("voucher_count");
        }
    }

    /**
     * With vouchers available, shows the selected voucher's amount and the count, which requires
     * selectedVoucher to be set whenever voucherCount is positive. With none, the voucher checkbox
     * and its row are disabled. The parent row is shown in both cases.
     */
    final void showVoucherInfo() {
        if (voucherCount > 0) {
            voucherMoneyText.setVisibility(View.VISIBLE);
            voucherYuanText.setVisibility(View.VISIBLE);
            voucherOtherChoiceLayout.setVisibility(View.VISIBLE);
            voucherHeadText.setText(getResources().getText(R.string.pay_use_voucher_text));
            voucherMoneyText.setText(selectedVoucher.getAmount() + "");
            voucherCountText.setText(voucherCount + "");
        } else {
            voucherMoneyText.setVisibility(View.GONE);
            voucherYuanText.setVisibility(View.GONE);
            voucherOtherChoiceLayout.setVisibility(View.GONE);
            voucherHeadText.setText(getResources().getText(R.string.pay_not_use_voucher_text));
            useVoucherCheckBox.setEnabled(false);
            useVoucherLayout.setEnabled(false);
        }
        useParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Landscape is the default: orientation 1 switches to the portrait layout, and any other
        // value keeps the landscape one.
        int layoutId = R.layout.fragment_pay_center_land;
        //根据屏幕方向选择布局
        if (UiHelper.getInstance().getScreenOrientation(getActivity()) == 0) {
            //横屏
            layoutId = R.layout.fragment_pay_center_land;
        } else if (UiHelper.getInstance().getScreenOrientation(getActivity()) == 1) {
            //竖屏
            layoutId = R.layout.fragment_pay_center;
        }
        View rootView = inflater.inflate(layoutId, container, false);
        //初始化变量
        initFields();
        //绑定控件view
        bindViews(rootView);
        //绑定控件listener
        bindListeners();

        // Without a stored user, the login page opens and loading waits for handleLoginResult.
        // Otherwise the balance shows and pay types and rebate are requested straight away.
        if (!isLoggedIn()) {
            openLoginPage();
        } else {
            refreshHaimaCoin();
            loadPayData();
        }

        return rootView;
    }

    @Override
    protected void onFreshStart() {
        // With no saved state, vouchers are requested and the price is shown. With a positive
        // balance the coin box is checked, which through onCheckedChanged recomputes payMoney.
        requestPayModes();
        showGoodsPrice();

        if (UserUtils.getBalance(activity) > 0) {
            haimaCoinParentLayout.setVisibility(View.VISIBLE);
            haimaCoinCheckBox.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user and balance each time the screen returns, for example after login or
        // recharge; the coin row hides when logged out.
        if (PayInsideCaller.getInstance().isLoggedIn()) {
            userInfo = UserState.getUserInfo();
            haimaCoinText.setText(UserUtils.getBalance(activity) + "");
            haimaCoinParentLayout.setVisibility(View.VISIBLE);
        } else {
            haimaCoinParentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the three request kinds by tag so Volley delivers none of their responses after
        // destruction.
        userInfo = null;
        VolleyManager.getInstance(activity).cancelRequestsByTag("get_vouchers");
        VolleyManager.getInstance(activity).cancelRequestsByTag(GetRebateRequest.getActionName());
        VolleyManager.getInstance(activity).cancelRequestsByTag(GetPayTypesRequest.getActionName());
    }

    public void setHandler(Handler _handler) {
        this.handler = _handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handler checks its own request code, so one result triggers at most one of them:
        // 1001 for login, 1003 for voucher, 1002 for recharge.
        handleLoginResult(requestCode, resultCode);
        handleVoucherResult(requestCode, resultCode, data);
        onRechargeResult(requestCode);
    }

    /**
     * Recharge results are taken for any result code, so a cancelled recharge still refreshes the
     * balance and reapplies the current coin choice, which recomputes payMoney.
     */
    private void onRechargeResult(int requestCode) {
        //call back from recharge
        if (requestCode == 1002) {
            userInfo = UserState.getUserInfo();
            refreshHaimaCoin();
            setHaimaCoinSelected(haimaCoinSelected);
        }
    }

    /**
     * If the box is already checked, setVoucherSelected is called directly, because
     * setChecked(true) on a checked box fires no change event. Otherwise checking the box runs the
     * same path through onCheckedChanged.
     */
    private void handleVoucherResult(int requestCode, int resultCode, Intent data) {
        if (isVoucherRequest(requestCode, resultCode)) {
            readVoucherFromIntent(data);
            showVoucherInfo();

            if (useVoucherCheckBox.isChecked()) {
                setVoucherSelected(true);
            } else {
                useVoucherCheckBox.setChecked(true);
            }
        }
    }

    /**
     * Keeps the previous voucher when the intent, its extras or the voucher_info parcel is
     * missing.
     */
    private void readVoucherFromIntent(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                VoucherInfo selVoucher = bundle.getParcelable("voucher_info");
                if (selVoucher != null) {
                    selectedVoucher = selVoucher;
                }
            }
        }
    }

    private boolean isVoucherRequest(int requestCode, int resultCode) {
        return requestCode == 1003 && resultCode == 10002;
    }

    /**
     * A login that returns no user closes the activity. On success the float window hides and the
     * balance, pay types and rebate load, the same path onCreateView takes for a logged-in user.
     */
    private void handleLoginResult(int requestCode, int resultCode) {
        if (isLoginRequest(requestCode, resultCode)) {

            HMLogger.logDebug("PayFragment", requestCode + "");
            userInfo = UserState.getUserInfo();
            if (userInfo == null) {
                activity.finish();
            } else {
                FloatManager.getInstance().hide();
                refreshHaimaCoin();
                loadPayData();
            }
        }
    }

    private boolean isLoginRequest(int requestCode, int resultCode) {
        return requestCode == 1001 && resultCode == 10001;
    }

    /**
     * Reads the field set in initFields, not the live login state that onResume checks.
     */
    private boolean isLoggedIn() {
        return userInfo != null;
    }

    private void openLoginPage() {
        Intent intent = new Intent(activity, UserModuleActivity.class);

        startActivityForResult(intent, 1001);
    }

    /**
     * The chosen voucher comes back in onActivityResult under request 1003.
     */
    private void openVoucherPage() {
        Intent i = new Intent(activity, VoucherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("source", 2);
        i.putExtras(bundle);
        startActivityForResult(i, 1003);
    }

    /**
     * Order matters: activity must be set before readOrderInfo and registerFinishReceiver, and
     * handler must already hold the value from setHandler because it is handed to PayManager here.
     * The cast requires the host to be a PayActivity.
     */
    private void initFields() {
        context = getContext();
        activity = getActivity();
        userInfo = UserState.getUserInfo();
        orderInfo = readOrderInfo();

        payStateManager = PayManager.getInstance();
        payStateManager.setHandler(handler);
        requestParams = ((PayActivity) activity).registerFinishReceiver();

        frequentFirm = PayFirmStore.loadPayFirm(context);

        payMoney = orderInfo.getGoodsPrice();
    }

    //从启动的intent里取得CP的订单实体
    private CPOrderInfo readOrderInfo() {
        // Requires the launching intent to carry extras with a CPOrderInfo under cp_order_info;
        // initFields reads its price straight away.
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getExtras();
        return (CPOrderInfo) bundle.get("cp_order_info");
    }

    //onRestoreInstace
    @Override
    protected void onRestoreState(Bundle b) {
        // Uses the keys written by onSaveState; voucherCount falls back to its current value when
        // its key is absent. Views are updated last because restoreViewState reads these fields.
        payFirms = b.getParcelableArrayList("_payFirms");
        haimaCoinSelected = b.getBoolean("_isSelHaimaCoin");
        voucherSelected = b.getBoolean("_isSelVoucher");
        sureButtonEnabled = b.getBoolean("_isSureBtnEnable");
        selectedFirm = b.getParcelable("_selPayFirm");

        payMoney = b.getDouble("_money");

        selectedVoucher = b.getParcelable("_voucher");
        voucherCount = b.getInt("_voucherCount", voucherCount);

        restoreViewState();
    }

    private void restoreViewState() {
        // Checking the boxes below fires onCheckedChanged, which recomputes payMoney and button
        // states. The saved button state is applied last so it overrides those recomputations.
        bindFirmList();

        refreshHaimaCoin();

        showVoucherInfo();
        if (voucherSelected) {
            useVoucherCheckBox.setChecked(true);
        }
        if (haimaCoinSelected) {
            haimaCoinCheckBox.setChecked(true);
        }

        sureButton.setEnabled(sureButtonEnabled);
    }

    /**
     * A restored list is matched to the radios by index, entry i to radio i; entries beyond the
     * seven radios are not bound. With no list, pay types are requested again.
     */
    private void bindFirmList() {
        if (payFirms != null) {
            for (int i = 0; i < payFirms.size() && i < otherModeRadios.size(); i++) {
                PayFirm firm = (PayFirm) payFirms.get(i);
                RadioButton btn = (RadioButton) otherModeRadios.get(i);
                btn.setTag(firm);
            }
        } else {
            if (firmLoader == null) {
                firmLoader = new GetPayTypesRequest(activity);
            }
            firmLoader.requestPayTypes(requestParams, this);
        }
    }

    //onSaveInstace
    @Override
    protected void onSaveState(Bundle b) {
        // Keys must match those read in onRestoreState. The button state is taken from the view
        // itself, not from sureButtonEnabled.
        b.putBoolean("_isSelHaimaCoin", haimaCoinSelected);
        b.putBoolean("_isSelVoucher", voucherSelected);

        b.putParcelable("_selPayFirm", selectedFirm);
        b.putParcelableArrayList("_payFirms", payFirms);

        b.putBoolean("_isSureBtnEnable", sureButton.isEnabled());
        b.putDouble("_money", payMoney);

        b.putParcelable("_voucher", selectedVoucher);
        b.putInt("_voucherCount", voucherCount);
    }

    private void bindViews(View rootView) {
        amountText = (TextView) rootView.findViewById(R.id.pay_amount);
        originalAmountText = (TextView) rootView.findViewById(R.id.pay_original_amount);
        haimaCoinText = (TextView) rootView.findViewById(R.id.pay_haima_coin);
        voucherCountText = (TextView) rootView.findViewById(R.id.pay_voucher_count);
        voucherMoneyText = (TextView) rootView.findViewById(R.id.pay_voucher_money);
        voucherHeadText = (TextView) rootView.findViewById(R.id.pay_voucher_head);
        voucherYuanText = (TextView) rootView.findViewById(R.id.pay_voucher_yuan);
        frequentlyModeTitle = (TextView) rootView.findViewById(R.id.pay_frequently_mode_title);
        activityMarqueeText = (TextView) rootView.findViewById(R.id.pay_activity_marquee_text);
        sureButton = (TextView) rootView.findViewById(R.id.pay_sure_btn);

        helpIcon = (ImageView) rootView.findViewById(R.id.pay_help);

        //checkboxes
        haimaCoinCheckBox = (CheckBox) rootView.findViewById(R.id.pay_haima_coin_cb);
        useVoucherCheckBox = (CheckBox) rootView.findViewById(R.id.pay_use_voucher_cb);

        //radiobuttons
        frequentlyModeRadio = (RadioButton) rootView.findViewById(R.id.pay_frequently_mode_radio);

        haimaCoinLayout = (LinearLayout) rootView.findViewById(R.id.pay_haima_coin_layout);
        haimaCoinParentLayout = (LinearLayout) rootView.findViewById(R.id.pay_haima_coin_parent_layout);
        useParentLayout = (LinearLayout) rootView.findViewById(R.id.pay_use_parent_layout);
        gotoRechargeLayout = (LinearLayout) rootView.findViewById(R.id.pay_goto_recharge);
        useVoucherLayout = (LinearLayout) rootView.findViewById(R.id.pay_use_voucher_layout);
        voucherOtherChoiceLayout = (LinearLayout) rootView.findViewById(R.id.pay_voucher_other_choice_layout);

        // The list order, radio 1 to 7, is the order in which firms are assigned to radios.
        otherModeRadios = (ArrayList) findOtherModeRadios(rootView);
    }

    private List findOtherModeRadios(View v) {
        List radioButtons = new ArrayList();
        radioButtons.add((RadioButton) v.findViewById(R.id.pay_other_mode_radio_1));
        radioButtons.add((RadioButton) v.findViewById(R.id.pay_other_mode_radio_2));
        radioButtons.add((RadioButton) v.findViewById(R.id.pay_other_mode_radio_3));
        radioButtons.add((RadioButton) v.findViewById(R.id.pay_other_mode_radio_4));
        radioButtons.add((RadioButton) v.findViewById(R.id.pay_other_mode_radio_5));
        radioButtons.add((RadioButton) v.findViewById(R.id.pay_other_mode_radio_6));
        radioButtons.add((RadioButton) v.findViewById(R.id.pay_other_mode_radio_7));
        return radioButtons;
    }

    private void bindListeners() {
        // Clicks on the coin and voucher rows toggle their checkboxes through onClick; checkbox
        // and radio changes go to onCheckedChanged.
        haimaCoinLayout.setOnClickListener(this);
        gotoRechargeLayout.setOnClickListener(this);
        useVoucherLayout.setOnClickListener(this);
        voucherOtherChoiceLayout.setOnClickListener(this);
        activityMarqueeText.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        frequentlyModeRadio.setOnCheckedChangeListener(this);
        haimaCoinCheckBox.setOnCheckedChangeListener(this);
        useVoucherCheckBox.setOnCheckedChangeListener(this);

        helpIcon.setOnClickListener(this);
        setOtherRadioListeners(this);
    }

    //set other radio button listener
    private void setOtherRadioListeners(CompoundButton.OnCheckedChangeListener listener) {
        for (Object obj : otherModeRadios) {
            RadioButton rb = (RadioButton) obj;
            rb.setOnCheckedChangeListener(listener);
        }
    }

    private void refreshHaimaCoin() {
        // Also resets the displayed amount to the full goods price. Callers that keep a selection,
        // such as onRechargeResult, reapply it afterwards to show the reduced amount.
        showGoodsPrice();
        if (UserUtils.getBalance(activity) > 0) {
            haimaCoinCheckBox.setEnabled(true);
            haimaCoinText.setText(UserUtils.getBalance(activity) + "");
        } else {
            haimaCoinCheckBox.setEnabled(false);
            haimaCoinText.setText("0.0");
        }
    }

    private void showGoodsPrice() {
        amountText.setText(orderInfo.getGoodsPrice() + "");
    }

    //load payment data
    private void loadPayData() {
        // Loaders are created once and reused. Both requests start together and answer through
        // onPayTypesLoaded and onRebateLoaded or onRebateFailed.
        if (firmLoader == null) {
            firmLoader = new GetPayTypesRequest(activity);
        }
        if (rebateLoader == null) {
            rebateLoader = new GetRebateRequest(activity);
        }

        firmLoader.requestPayTypes(requestParams, this);
        rebateLoader.requestRebate(requestParams, this);
    }

    //请求代金券
    private void requestPayModes() {
        // Builds the voucher query with the user id as label, the token as unit and a 0 to 2
        // range. PayFragmentCallback handles the response and fills voucherCount and
        // selectedVoucher.
        RangeParam param = new RangeParam();
        param.setLabel(userInfo.getCpidOrId());
        param.setUnit(userInfo.getToken());
        param.setMinValue(0);
        param.setMaxValue(2);
        param.setStep(0);
        PayRequestManager.getInstance().sendPayRequest(context, param, requestParams, requestCallback);
    }

    //哈码币被选中
    private void setHaimaCoinSelected(boolean isSelected) {
        // While money is owed, the voucher box is re-enabled if vouchers exist, and confirm stays
        // disabled until a firm is chosen. When nothing is owed, firms are cleared and disabled
        // and confirm is enabled, since no firm is needed.
        haimaCoinSelected = isSelected;

        payMoney = calculatePayAmount();

        if (payMoney > 0) {
            amountText.setText(payMoney + "");
            if (voucherCount > 0) {
                useVoucherCheckBox.setEnabled(true);
                useVoucherLayout.setEnabled(true);
            }

            if (selectedFirm == null) {
                sureButton.setEnabled(false);
            }

            setOtherModesEnabled(true);
        } else {
            amountText.setText("0");
            setOtherModesEnabled(false);
            sureButton.setEnabled(true);
        }
        updateOriginalPrice();
    }

    //计算需要支付
    private double calculatePayAmount() {
        // The discount is the full balance plus the voucher amount, summed in BigDecimal. For
        // example, price 30, balance 12.5 and voucher 10 give 30 - 22.5 = 7.5. The result can be
        // negative: price 10 with balance 15 gives -5, and callers treat any value not above zero
        // as fully paid.
        double discount = 0;
        if (haimaCoinSelected) {
            discount = UserUtils.getBalance(activity);
        }
        if (voucherSelected) {
            discount = BigDecimalMath.addToDouble(BigDecimal.valueOf(discount), BigDecimal.valueOf(selectedVoucher.getAmount()));
        }
        return BigDecimalMath.subtractToDouble(BigDecimal.valueOf(orderInfo.getGoodsPrice()), BigDecimal.valueOf(discount));
    }

    //更新真实价格,如果真实价格小于商品价格，则更新文字并显示和设置删除线
    private void updateOriginalPrice() {
        // The struck-through full price shows only when payMoney is below it. For example, price
        // 30 and payMoney 7.5 show the original-amount text followed by 30 and the yuan string.
        boolean isChanged = payMoney < orderInfo.getGoodsPrice();
        if (isChanged) {
            originalAmountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String value = (String) getResources().getText(R.string.pay_original_amount);
            value = value + orderInfo.getGoodsPrice() + getResources().getString(R.string.yuan);
            originalAmountText.setText(value);
            originalAmountText.setVisibility(View.VISIBLE);
        } else {
            originalAmountText.setVisibility(View.GONE);
        }
    }

    //代金钱被选中
    private void setVoucherSelected(boolean isSelected) {
        voucherSelected = isSelected;

        //代金券的面值不小于价格时，不可用哈码币
        if (isSelected && orderInfo.getGoodsPrice() <= selectedVoucher.getAmount()) {
            haimaCoinSelected = false;
            haimaCoinCheckBox.setChecked(false);
            haimaCoinCheckBox.setEnabled(false);
            haimaCoinLayout.setEnabled(false);
        }

        payMoney = calculatePayAmount();
        if (payMoney > 0) {
            amountText.setText(payMoney + "");
            // Whenever money is owed and the balance is positive, the coin box is re-enabled,
            // undoing an earlier disable.
            if (UserUtils.getBalance(activity) > 0) {
                haimaCoinCheckBox.setEnabled(true);
                haimaCoinLayout.setEnabled(true);
            }
            if (selectedFirm == null) {
                sureButton.setEnabled(false);
            }
            setOtherModesEnabled(true);
        } else {
            amountText.setText("0");
            setOtherModesEnabled(false);
            sureButton.setEnabled(true);
        }
        updateOriginalPrice();
    }


    //可用支付方式
    private void setOtherModesEnabled(boolean isEnabled) {
        // Disabling also unchecks every other radio. selectedFirm is cleared only when the
        // remembered-firm radio is not checked, because that radio is disabled but never unchecked
        // here.
        for (Object obj : otherModeRadios) {
            RadioButton rb = (RadioButton) obj;
            rb.setEnabled(isEnabled);
            if (!isEnabled) {
                rb.setChecked(false);
            }
        }

        setFrequentModeEnabled(isEnabled);
        if (!isEnabled && !frequentlyModeRadio.isChecked()) {
            selectedFirm = null;
        }
    }


    private void setFrequentModeEnabled(boolean isEnabled) {
        frequentlyModeRadio.setEnabled(isEnabled);
    }

    //哈码币，优惠券和选支付方式CheckedChanged事件
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any button other than the two checkboxes counts as a pay-mode radio. An unchecked radio
        // is ignored; a checked one enables confirm and takes its tag as selectedFirm, which stays
        // null for a radio with no tag.
        if (buttonView.getId() == haimaCoinCheckBox.getId()) {
            haimaCoinSelected = isChecked;
            setHaimaCoinSelected(isChecked);
            if (isChecked) {
                logPayEvent("116");
            }
        } else if (buttonView.getId() == useVoucherCheckBox.getId()) {
            voucherSelected = isChecked;
            setVoucherSelected(isChecked);
            if (isChecked) {
                logPayEvent("117");
            }
        } else {
            if (isChecked) {
                sureButton.setEnabled(true);
                Object tag = buttonView.getTag();
                selectedFirm = (PayFirm) tag;
                if (selectedFirm != null) {
                    //上报选中的支付方式
                    switch (selectedFirm.getId()) {
                        case 1:
                            logPayEvent("120");
                            break;
                        case 3:
                            logPayEvent("125");
                            break;
                        case 5:
                            logPayEvent("123");
                            break;
                        case 7:
                            logPayEvent("126");
                            break;
                        case 10:
                            logPayEvent("124");
                            break;
                        case 11:
                            logPayEvent("121");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    //处理支付请求
    private void submitPayment() {

        // When money is owed, this relies on selectedFirm being set. The order message 901 is sent
        // before the firm message 1008.
        if (payMoney > 0) {
            StatisticsReporter.reportEvent(context, "3", "119", orderInfo.getGoodsPrice() + "," + selectedFirm.getId());

            PayOrderParam param = buildPayOrder();

            Message msg = handler.obtainMessage();
            msg.obj = param;
            msg.what = 901;
            handler.sendMessage(msg);

            sendPayFirmMessage();
        } else {
            // A fully covered order reports firm 0 and goes straight to message 900 without a
            // firm.
            StatisticsReporter.reportEvent(context, "3", "119", orderInfo.getGoodsPrice() + "," + "0");
            sendDirectPayMessage();
        }
    }

    //发送支付机构
    private void sendPayFirmMessage() {
        Message msg_firm = handler.obtainMessage();
        msg_firm.obj = selectedFirm;
        msg_firm.what = 1008;
        handler.sendMessage(msg_firm);
    }

    @NonNull
    private PayOrderParam buildPayOrder() {
        // Fills the order with the user token and id, the CP order number, goods name, price and
        // user param, the selected firm id, the coin flag 1 or 0, and the voucher id or -1.
        PayOrderParam param = new PayOrderParam();
        param.setExtraParam(userInfo.getToken());
        param.setProductName(userInfo.getCpidOrId());
        param.setChannel(orderInfo.getOrderNo());
        param.setBuyerId(orderInfo.getGoodsName());
        param.setSellerId(orderInfo.getGoodsName());
        param.setPrice(orderInfo.getGoodsPrice());
        param.setQuantity(selectedFirm.getId());
        param.setNotifyUrl(orderInfo.getUserParam());
        param.setContainUserMoney(getHaimaCoinFlag());
        param.setPayMode(getVoucherId());
        return param;
    }

    private int getHaimaCoinFlag() {
        int flag = 0;
        flag = haimaCoinSelected ? 1 : 0;
        return flag;
    }

    /**
     * Returns -1 when no voucher is used; Integer.parseInt throws NumberFormatException if the
     * voucher id is not numeric.
     */
    private int getVoucherId() {
        String id = "-1";
        id = voucherSelected ? selectedVoucher.getId() : "-1";
        return Integer.parseInt(id);
    }

    private void sendDirectPayMessage() {
        OrderParam requestParam = buildDirectPayRequest();
        //直接发请求
        Message msg = handler.obtainMessage();
        msg.what = 900;
        msg.obj = requestParam;
        handler.sendMessage(msg);
    }

    @NonNull
    private OrderParam buildDirectPayRequest() {

        OrderParam p = new OrderParam();
        p.setOrderNo(userInfo.getCpidOrId());
        p.setBody(userInfo.getToken());
        p.setReturnUrl(orderInfo.getUserParam());
        p.setNotifyUrl(orderInfo.getGoodsName());

        p.setTotalAmount(orderInfo.getGoodsPrice());
        p.setSubject(orderInfo.getOrderNo());

        // The voucher id is added only when a voucher is applied.
        if (voucherSelected)
            p.setQuantity(Integer.parseInt(selectedVoucher.getId()));
        return p;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Row clicks go through bool, which toggles a box only when it is enabled, so clicking a
        // disabled row does nothing.
        if (id == R.id.pay_sure_btn) {
            submitPayment();
        } else if (id == R.id.pay_use_voucher_layout) {
            //使用代金劵
            bool(useVoucherCheckBox);
        } else if (id == R.id.pay_haima_coin_layout) {
            //使用哈码币
            bool(haimaCoinCheckBox);
        } else if (id == R.id.pay_voucher_other_choice_layout) {
            //选择其他代金券
            logPayEvent("118");
            openVoucherPage();
        } else if (id == R.id.pay_help) {
            //支付帮助
            logPayEvent("115");
            openHelpPage();
        } else if (id == R.id.pay_goto_recharge ||
                id == R.id.pay_activity_marquee_text) {

            if (id == R.id.pay_activity_marquee_text) {
                logPayEvent("103");
            }
            //哈码币充值
            if (id == R.id.pay_goto_recharge) {
                logPayEvent("114");
            }
            // The marquee and the recharge row each log their own event, then both open recharge.
            openRecharge();
        }
    }

    private void logPayEvent(String eventId) {
        StatisticsReporter.reportEvent(context, "3", eventId);
    }

    /**
     * Toggling through setChecked fires onCheckedChanged, so a row click has the same effect as
     * tapping the box.
     */
    private void bool(CheckBox cb) {
        if (cb.isEnabled()) {
            boolean isSelected = cb.isChecked();
            cb.setChecked(!isSelected);
        }
    }

    private void openRecharge() {
        // Recharge opens only when isSupportHaimaCoin returns 1, otherwise the click does nothing;
        // its result returns as request 1002.
        if (userInfo.isSupportHaimaCoin() == 1) {
            Intent intent = new Intent(activity, RechargeActivity.class);
            startActivityForResult(intent, 1002);
        }
    }

    private void openHelpPage() {
        Intent i = new Intent(activity, WebViewActivity.class);
        // A malformed help URL prints the trace and leaves the page unopened.
        try {
            i.putExtra("click_url", UrlProvider.getPayCenterHelperUrl().toString());
            i.putExtra("title", "支付中心帮助");
            startActivity(i);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    //获得支付机构
    @Override
    public void onPayTypesLoaded(List firms, HashMap iconResIds) {
        onPayFirmsLoaded(firms, iconResIds);
    }


    //加载支付机构成功
    private void onPayFirmsLoaded(List data, HashMap iconResIds) {

        // The list is stored before the UI update so onSaveState can keep it; PayFirmListUpdater
        // binds it to the radios on the UI thread.
        payFirms = (ArrayList) data;
        activity.runOnUiThread(new PayFirmListUpdater(this, data, iconResIds));
    }


    void bindFirmButton(PayFirm firm, RadioButton btn, HashMap iconResIds) {
        btn.setTag(firm);

        // Requires an icon id for the firm in iconResIds, since unboxing a missing entry throws
        // NullPointerException; isFirmUnavailable reports such firms.
        int resId = (Integer) iconResIds.get(firm.getId());
        Drawable icon = getResources().getDrawable(resId);
        int iconWidth = getResources().getDimensionPixelOffset(R.dimen.pay_mode_icon_wh);
        // The icon is drawn as a square of pay_mode_icon_wh, left of the text.
        icon.setBounds(0, 0, iconWidth, iconWidth);
        btn.setCompoundDrawables(icon, null, null, null);

        btn.setText(firm.getName());
    }

    boolean shouldShowFirm(PayFirm firm, HashMap iconResIds) {
        // A firm shows only if it has an icon and a display value of at most 1, is not the
        // remembered firm, and does not have id 4.
        return !isFirmUnavailable(firm, iconResIds) && !isDefaultFirm(firm) && firm.getId() != 4;
    }

    //过滤不支持支付图标，显示状态大于一
    boolean isFirmUnavailable(PayFirm firm, HashMap iconResIds) {
        // Display values 0 and 1 pass; 2 and above count as unavailable.
        return (Integer) iconResIds.get(firm.getId()) == null || firm.getDisplay() > 1;
    }

    boolean isDefaultFirm(PayFirm firm) {
        // False when no firm has been remembered.
        return frequentFirm != null && firm.getId() == frequentFirm.getId();
    }

    @Override
    public void onRebateLoaded(RebateInfo rebateInfo) {
        // Both outcomes reach RechargeBackInfoUpdater on the UI thread.
        showRechargeBack(rebateInfo.getActivity());
    }

    @Override
    public void onRebateFailed(RebateInfo rebateInfo) {
        // On failure the updater receives null in place of activity info.
        showRechargeBack((RechargeBackActInfo) null);
    }

    //显示充值返利消息
    private void showRechargeBack(RechargeBackActInfo actInfo) {

        activity.runOnUiThread(new RechargeBackInfoUpdater(this, actInfo));
    }
}
