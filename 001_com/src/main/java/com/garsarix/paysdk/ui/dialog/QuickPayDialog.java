/*
 * Bottom-sheet fragment that lets the user confirm an order with one tap, choosing among modes 1,
 * 2 and voucher 3, whose availability comes from the fragment arguments. onCreateDialog reads the
 * arguments, creates a PayHandler and registers it with PayManager, builds the sheet, then shows
 * the order and a default mode. Tapping pay dismisses the sheet and sends either a fast-pay
 * request through PayRequestManager (modes 1 and 3) or an order through PayManager (mode 2); both
 * carry resultRegistry, so QuickPayResultFilter sees the server codes. Results are reported as
 * messages on payHandler: 900 when paying starts, 1003 on success, 1004 on error and 1002 on
 * cancellation.
 */
package com.garsarix.paysdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.custom.OrientationSheetDialog;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.caller.FloatManager;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.net.request.ResponseFilter;
import com.garsarix.paysdk.g.b.payparams.OrderParam;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.recharge.PayHandler;
import com.garsarix.paysdk.recharge.PayManager;
import com.garsarix.paysdk.ui.activity.PayActivity;
import com.garsarix.paysdk.ui.account.PayFragment;
import com.garsarix.paysdk.util.BigDecimalMath;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.UserUtils;

/**
 * A fragment representing a fast pay.
 */
public class QuickPayDialog extends BottomSheetDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created once by initDialog and returned from onCreateDialog; QuickPayDismissListener is its
     * dismiss listener.
     */
    private OrientationSheetDialog dialog;
    private TextView orderInfoText;
    private TextView fastPayPriceText, payTypeText;
    private CheckBox payTypeArrowCheck;
    private RelativeLayout payTypeArrowLayout;
    private Button quickPayButton;
    private RelativeLayout haimaCoinLayout, voucherLayout, alimmLayout, otherPayModeLayout;

    private TextView haimaCoinText, voucherText;
    /**
     * Panel that holds the alternative mode rows; it is package-visible so CheckedLayoutUpdater
     * can show or hide it.
     */
    View quickPayLayout;
    /**
     * Voucher id from the arguments. A value above 0 makes voucher mode 3 available, and it is
     * sent as the quantity of a voucher fast pay.
     */
    private int voucherId;
    /**
     * Amount shown in the voucher texts, read from the "amount" argument.
     */
    private double amount;
    private boolean canHaimaCoin;
    private boolean canAliNoPwdPay;
    /**
     * 支付方式 :1海马币；2支付宝；3代金券
     */
    private int selPayMode;
    /**
     * Whether the mode panel is expanded; CheckedLayoutUpdater keeps it in step, and
     * onSaveInstanceState saves it.
     */
    boolean quickPayLayoutIsShown;
    private CPOrderInfo orderInfo;
    /**
     * Sent as the obj of the 900 message when mode 2 pays.
     */
    private Parcelable payFirm;

    Context context;
    private UserInfo userInfo;
    /**
     * Set once state has been saved; after that, onDestroy neither reports a cancellation nor
     * finishes the host activity.
     */
    private boolean stateSaved = false;
    private PayHandler payHandler;
    /**
     * payStarted and payRequested record that the user left for PayActivity or pressed pay, and
     * either one silences notifyCancelled.
     */
    private boolean payStarted;
    private boolean payRequested;
    private FilterChain resultRegistry = new FilterChain();

    private ResponseFilter resultFilter = new QuickPayResultFilter(this);
    private TextCallback payCallback = new QuickPayCallback(this);



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The floating widget is hidden while the sheet is up, and hidden again in onResume.
        FloatManager.getInstance().hide();
        // Order matters. Arguments and the handler must exist before initViews calls
        // refreshPayModes, and the views must exist before refreshOrderInfo. restoreState then
        // replaces the argument values with saved ones and refreshes again.
        readArguments();
        int screenOrientation = UiHelper.getInstance().getScreenOrientation(getActivity());
        // The landscape layout is the default, so every orientation other than portrait gets it,
        // including ones not matched below.
        int layoutId = R.layout.fast_pay_layout_land;
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            layoutId = R.layout.fast_pay_layout;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutId = R.layout.fast_pay_layout_land;
        }
        View root = LayoutInflater.from(getActivity()).inflate(layoutId, null, false);
        initViews(root);
        refreshOrderInfo();
        bindListeners();
        restoreState(savedInstanceState);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        FloatManager.getInstance().hide();
    }

    private void restoreState (Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Without a saved bundle, the values read from the arguments stay. With one, this flag
        // keeps its current value if absent, while the ints and other booleans fall back to 0 and
        // false.
        quickPayLayoutIsShown = savedInstanceState.getBoolean("_QuickPayLayoutIsShow", quickPayLayoutIsShown);
        selPayMode = savedInstanceState.getInt("_selPayMode");
        canHaimaCoin = savedInstanceState.getBoolean("_canHaimaCoin");
        canAliNoPwdPay = savedInstanceState.getBoolean("_canAliNoPwdPay");
        voucherId = savedInstanceState.getInt("_voucherId");
        // Redraws the order and the default mode so the restored selection and panel state appear.
        refreshOrderInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("_QuickPayLayoutIsShow", quickPayLayoutIsShown);
        outState.putInt("_selPayMode", selPayMode);
        outState.putBoolean("_canHaimaCoin", canHaimaCoin);
        outState.putBoolean("_canAliNoPwdPay", canAliNoPwdPay);
        outState.putInt("_voucherId", voucherId);
        stateSaved = true;
    }

    /**
     * One listener, this fragment, serves every tappable view; onClick tells them apart by id.
     */
    private void bindListeners() {
        quickPayButton.setOnClickListener(this);
        payTypeArrowCheck.setOnCheckedChangeListener(this);
        payTypeArrowLayout.setOnClickListener(this);
        haimaCoinLayout.setOnClickListener(this);
        alimmLayout.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        otherPayModeLayout.setOnClickListener(this);
    }

    /**
     * Shows each alternative row only when its mode is available and is not the selected one, so
     * the panel never offers the current choice. For example, with canHaimaCoin true and
     * selPayMode 1, the coin row is hidden.
     */
    private void refreshPayModes() {
        if (canHaimaCoin && selPayMode != 1) {
            haimaCoinLayout.setVisibility(View.VISIBLE);
            String str = formatString(R.string.quick_pay_haima_coin, UserUtils.getBalance(getActivity()) + "");
            haimaCoinText.setText(str);
        } else {
            haimaCoinLayout.setVisibility(View.GONE);
        }

        if (!canAliNoPwdPay || selPayMode == 2) {
            alimmLayout.setVisibility(View.GONE);
        } else {
            alimmLayout.setVisibility(View.VISIBLE);
        }

        // The voucher row needs voucherId above 0; its text shows amount, not the voucher id.
        if (voucherId > 0 && selPayMode != 3) {
            String str = formatString(R.string.quick_pay_voucher_amount, amount + "");
            voucherText.setText(str);
            voucherLayout.setVisibility(View.VISIBLE);
        } else {
            voucherLayout.setVisibility(View.GONE);
        }

    }

    private void refreshOrderInfo() {
        orderInfoText.setText(orderInfo.getGoodsName());
        fastPayPriceText.setText(orderInfo.getGoodsPrice() + "");
        // selectDefaultPayMode also calls refreshPayModes, so the rows follow the chosen mode.
        selectDefaultPayMode();
        // Setting the checkbox fires onCheckedChanged, which posts the panel update to match
        // quickPayLayoutIsShown.
        payTypeArrowCheck.setChecked(quickPayLayoutIsShown);
    }

    private void readArguments() {
        this.context = getActivity();
        // Arguments are required: a missing bundle throws NullPointerException on the next line.
        Bundle args = getArguments();
        orderInfo = args.getParcelable("cp_order_info");
        voucherId = args.getInt("voucher_id");
        amount = args.getDouble("amount");
        canAliNoPwdPay = args.getBoolean("canAliNoPwdPay");
        payFirm = args.getParcelable("_payFirm");
        canHaimaCoin = args.getBoolean("canHaimaCoin");
        userInfo = UserState.getUserInfo();
        // The host must be an AppCompatActivity or the cast fails. The handler is registered with
        // PayManager, so both pay paths and this sheet report through it.
        payHandler = new PayHandler((AppCompatActivity) getActivity(), orderInfo,
                PayManager.getInstance().getPayListener());
        PayManager.getInstance().setHandler(payHandler);
        // Puts QuickPayResultFilter into the chain that both pay requests receive.
        resultRegistry.addFilter(resultFilter);
    }

    private void initViews(View parent) {
        // Makes sure the sheet exists before its content is set.
        initDialog();
        dialog.setContentView(parent);
        orderInfoText = (TextView) parent.findViewById(R.id.order_info_text);// 计费点描述
        payTypeText = (TextView) parent.findViewById(R.id.pay_type_text);// 支付方式(快捷版)
        fastPayPriceText = (TextView) parent.findViewById(R.id.fast_pay_price_text);// 支付金额
        payTypeArrowCheck = (CheckBox) parent.findViewById(R.id.pay_type_arrow_cb);
        payTypeArrowLayout = (RelativeLayout) parent.findViewById(R.id.pay_type_arrow_layout);
        quickPayButton = (Button) parent.findViewById(R.id.quick_pay_btn);
        quickPayLayout = parent.findViewById(R.id.quick_pay_layout);
        // The mode rows and their texts sit inside quickPayLayout, so they are looked up there.
        haimaCoinLayout = (RelativeLayout) quickPayLayout.findViewById(R.id.quick_pay_haima_coin_layout);
        voucherLayout = (RelativeLayout) quickPayLayout.findViewById(R.id.quick_pay_voucher_layout);
        alimmLayout = (RelativeLayout) quickPayLayout.findViewById(R.id.quick_pay_alimm_layout);
        otherPayModeLayout = (RelativeLayout) quickPayLayout.findViewById(R.id.quick_other_pay_mode);

        haimaCoinText = (TextView) quickPayLayout.findViewById(R.id.quick_pay_haima_coin_text);
        voucherText = (TextView) quickPayLayout.findViewById(R.id.quick_pay_voucher_text);
        refreshPayModes();
    }

    private void initDialog() {
        // The guard lets a second onCreateDialog reuse the same sheet and listener.
        if (dialog == null) {
            dialog = new OrientationSheetDialog(getActivity(), R.style.BottomSheetDialog);
            dialog.setOnDismissListener(new QuickPayDismissListener(this));
        }
    }

    /**
     * A mode already set to voucher (3) or 2 is kept while still available. Otherwise the
     * priority is mode 1, then voucher (3), then mode 2. If none is available, selPayMode and
     * payTypeText stay as they were, and pay() then sends nothing.
     */
    private void selectDefaultPayMode() {
        if (selPayMode == 3 && voucherId > 0) {
            String resource = getResources().getString(R.string.quick_pay_voucher_amount);
            payTypeText.setText(String.format(resource, amount + ""));
        } else if (selPayMode == 2 && canAliNoPwdPay) {
            payTypeText.setText("支付宝无密");
        } else if (canHaimaCoin) {
            String resource = getResources().getString(R.string.quick_pay_haima_coin);
            payTypeText.setText(String.format(resource, UserUtils.getBalance(getActivity()) + ""));
            selPayMode = 1;
        } else if (voucherId > 0) {
            String resource = getResources().getString(R.string.quick_pay_voucher_amount);
            payTypeText.setText(String.format(resource, amount + ""));
            selPayMode = 3;
        } else if (canAliNoPwdPay) {
            payTypeText.setText("支付宝无密");
            selPayMode = 2;
        }
        refreshPayModes();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == quickPayButton.getId()) {
            // Reports the rounded price and the mode, joined by a comma, before paying.
            StatisticsReporter.reportEvent(getActivity(), "3", "130", BigDecimalMath.roundToTwoDecimals(orderInfo.getGoodsPrice()) + "," +selPayMode);
            pay();
        } else if (v.getId() == payTypeArrowLayout.getId()) {
            StatisticsReporter.reportEvent(getActivity(), "3", "128");
            // Toggling the checkbox drives the panel through onCheckedChanged.
            payTypeArrowCheck.setChecked(!payTypeArrowCheck.isChecked());
            refreshPayModes();
        } else if (v.getId() == haimaCoinLayout.getId()) {

            // Choosing a row sets the mode and collapses the panel. refreshPayModes then hides the
            // newly chosen row and brings back the previous one.
            String str = formatString(R.string.quick_pay_haima_coin, UserUtils.getBalance(getActivity()) + "");
            setPayTypeText(str);
            selPayMode = 1;
            payTypeArrowCheck.setChecked(false);
            refreshPayModes();
        } else if (v.getId() == voucherLayout.getId()) {

            String str = formatString(R.string.quick_pay_voucher_amount, amount + "");
            setPayTypeText(str);
            selPayMode = 3;
            payTypeArrowCheck.setChecked(false);
            refreshPayModes();
        } else if (v.getId() == alimmLayout.getId()) {
            String str = "支付宝无密";
            setPayTypeText(str);
            selPayMode = 2;
            payTypeArrowCheck.setChecked(false);
            refreshPayModes();
        } else if (v.getId() == otherPayModeLayout.getId()) {
            StatisticsReporter.reportEvent(getActivity(), "3", "129");
            // Hides the panel and dismisses before opening PayActivity; startPayActivity sets
            // payStarted, so the resulting onDestroy reports no cancellation.
            quickPayLayout.setVisibility(View.GONE);
            dismiss();
            startPayActivity(getActivity(), orderInfo);
        }
    }

    private void startPayActivity(Activity activity, CPOrderInfo orderInfo) {
        payStarted = true;
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("cp_order_info", orderInfo);
        // PayActivity receives the same order and the name of PayFragment to show.
        intent.putExtra("goto_fragment", PayFragment.class.getName());
        activity.startActivity(intent);
    }

    /**
     * Loads the format resource and fills it with arg through String.format.
     */
    private String formatString(int strId, String arg) {
        String ret = getResources().getString(strId);
        ret = String.format(ret, arg);
        return ret;
    }

    private void setPayTypeText(String str) {
        payTypeText.setText(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unless state was saved, destroying the sheet ends the flow: a cancellation is reported
        // if no payment began, and the host activity finishes.
        if (!stateSaved) {
            notifyCancelled();
            getActivity().finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setPayTypeExpanded(isChecked);
    }

    private void notifyCancelled() {
        // Leaving for PayActivity or pressing pay counts as continuing, so no cancellation is
        // sent.
        if (payStarted || payRequested) {
            return;
        }
        ErrorInfoBean error = new ErrorInfoBean();
        error.setStateCode(4003);
        error.setErrorMessage("用户中途取消支付操作");
        Message msg = new Message();
        msg.obj = error;
        msg.what = 1002;
        payHandler.sendMessage(msg);
    }

    private void setPayTypeExpanded(boolean checked) {
        // Posted to the checkbox's queue, so the panel changes on the UI thread after the current
        // event has finished.
        payTypeArrowCheck.post(new CheckedLayoutUpdater(this, checked));
    }

    /**
     * 执行支付
     */
    private void pay() {
        // Set before dismiss so that the onDestroy which follows does not report a cancellation.
        payRequested = true;
        if (selPayMode == 3 || selPayMode == 1) {
            dismiss();
            // The start message 900 goes out before the fast-pay request. Mode 3 differs from mode
            // 1 only by the voucher quantity that buildFastPayRequest sets.
            payHandler.sendEmptyMessage(900);
            startFastPay();
        } else if (selPayMode == 2) {
            dismiss();
            Message msg = payHandler.obtainMessage();
            msg.what = 900;
            // In mode 2 the 900 message carries payFirm from the arguments; PayManager then sends
            // the order together with resultRegistry.
            msg.obj = payFirm;
            payHandler.sendMessage(msg);
            PayManager.getInstance().startPay(buildOrderRequest(), getActivity(), resultRegistry);
        }
    }

    /**
     * 快捷支付接口
     */
    private void startFastPay() {
        OrderParam orderParam = buildFastPayRequest();
        // The request carries resultRegistry for the server return codes and payCallback for the
        // parsed status.
        PayRequestManager.getInstance().sendPayRequest(getContext(), orderParam, resultRegistry, payCallback);
    }

    /**
     * 若账号被替换, 则踢出下线
     */
    final void onAccountReplaced() {
        // Posted to payHandler so the logout runs on that handler's thread rather than on the
        // thread delivering the response.
        payHandler.post(new AccountReplacedTask(this));
    }

    protected void startActivityOfClass(Class cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // NEW_TASK with CLEAR_TOP starts the target, and if an instance is already in the task,
        // the activities above it are closed; the current user_info goes along in the extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", UserState.getUserInfo());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @NonNull
    private PayOrderParam buildOrderRequest() {
        PayOrderParam orderParam = new PayOrderParam();
        // Uses the userInfo captured in readArguments. The goods name fills both name and
        // description, and the price is rounded to two decimals.
        orderParam.setToken(userInfo.getToken());
        orderParam.setCpidOrId(userInfo.getCpidOrId());
        orderParam.setOrderNo(orderInfo.getOrderNo());
        orderParam.setGoodsName(orderInfo.getGoodsName());
        orderParam.setGoodsDesc(orderInfo.getGoodsName());
        orderParam.setAmount(BigDecimalMath.roundToTwoDecimals(orderInfo.getGoodsPrice()));
        orderParam.setPayType(11);
        orderParam.setUserParam(orderInfo.getUserParam());
        orderParam.setPayFlag(0);
        return orderParam;
    }

    @NonNull
    private OrderParam buildFastPayRequest() {
        OrderParam orderParam = new OrderParam();
        // Fields are filled from userInfo and orderInfo as listed below; the voucher id is added
        // only for mode 3.
        orderParam.setOrderNo(userInfo.getCpidOrId());
        orderParam.setBody(userInfo.getToken());
        orderParam.setReturnUrl(orderInfo.getUserParam());
        orderParam.setNotifyUrl(orderInfo.getGoodsName());
        orderParam.setTotalAmount(BigDecimalMath.roundToTwoDecimals(orderInfo.getGoodsPrice()));
        orderParam.setSubject(orderInfo.getOrderNo());
        if (selPayMode == 3) {
            orderParam.setQuantity(voucherId);
        }
        return orderParam;
    }

    final void notifyError(int code, String msg) {
        // Errors go out as message 1004 carrying an ErrorInfoBean with the code and text;
        // notifySuccess below sends an empty 1003.
        Message message = payHandler.obtainMessage();
        ErrorInfoBean info = new ErrorInfoBean();
        info.setErrorMessage(msg);
        info.setStateCode(code);
        message.obj = info;
        message.what = 1004;
        payHandler.sendMessage(message);
    }

    final void notifySuccess() {
        payHandler.sendEmptyMessage(1003);
    }

}
