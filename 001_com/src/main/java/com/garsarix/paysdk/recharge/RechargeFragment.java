/*
 * Drives a recharge screen. It loads offers, fills a price grid, lets the user pick a grid entry
 * or type a custom amount, and hands the chosen amount to the host's handler as message 2000.
 * Replies arrive through GetRebateRequest and PayRequestManager callbacks that are built with this
 * fragment. Shared state ties the steps together: priceList backs the grid, selectedIndex and
 * selectedPrice hold the choice, actType and propId pick the offer kind, and whether
 * customMoneyEdit holds text decides between the grid path and the custom path. initViews must run
 * before initData, and setHandler must run before a recharge starts.
 */
package com.garsarix.paysdk.recharge;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.custom.NoScrollGridView;
import com.garsarix.paysdk.databean.ActPrice;
import com.garsarix.paysdk.databean.RebateInfo;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.e.order.UrlProvider;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.g.b.payparams.MultiAmountParam;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.ui.activity.RechargeActivity;
import com.garsarix.paysdk.ui.activity.RechargeReCardAct;
import com.garsarix.paysdk.ui.activity.WebViewActivity;
import com.garsarix.paysdk.ui.base.BaseFragment;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.KeyboardHelper;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RechargeFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Created lazily by showLoading and nulled by hideLoading. While it is non-null, further
     * showLoading calls do nothing, so overlapping requests share one dialog.
     */
    private AlertDialog progressDialog;
    FragmentActivity activity;
    LinearLayout rebateRootLayout;// 优惠信息Layout root
    RelativeLayout rebateLayout;
    TextView rebateTitleText;
    TextView rebateContentText;
    TextView rebateVipMsg;
    RadioButton rebateCheckbox;
    RelativeLayout backCardLayout;
    TextView backCardTitleText;
    TextView backCardCountText;
    TextView backCardContentText;
    RadioButton backCardCheckbox;     // 充返卡
    private NoScrollGridView priceGrid;
    EditText customMoneyEdit;
    private TextView customMoneyText;
    TextView backMoneyText;
    TextView payValueText;    // 充值金额
    TextView obtainValueText; // 获得的数量
    private Button calculateButton;     // 计算返利
    Button goToRechargeButton;      // 立即支付
    RebateInfo rebateInfo;            // 返利信息
    /**
     * Raw list of ActPrice entries that backs the grid. After initData it is only cleared and
     * refilled in place, never reassigned, so the adapter built over it sees each change.
     */
    List priceList;                    // 价格列表
    ActPriceAdapter priceAdapter;
    /**
     * Grid position of the chosen entry, or -1 when nothing in the grid is selected, as during
     * custom input.
     */
    int selectedIndex = -1;            // 选择position
    ActPrice selectedPrice;
    /**
     * Prop or recharge-card id. 0 means none yet; it is set from the launching intent, from the
     * card screen result, or from the loaded card info when actType is 2.
     */
    int propId = 0;
    /**
     * Offer kind sent with requests: 2 for the recharge-back card, 3 for the rebate activity, 0
     * after reset.
     */
    int actType;
    /**
     * Receives message 2000 from startRecharge; it must be set through setHandler before the pay
     * button is used.
     */
    private Handler handler;          // 主Activity消息处理
    private FilterChain rechargeRequest;
    /**
     * Amount and back money that selectFirstPrice uses to rebuild the custom-amount choice when
     * the edit box still holds text.
     */
    double lastPrice;
    double lastBackMoney;


    @Override
    protected int getPortraitLayout() {
        return R.layout.recharge_frag;
    }

    @Override
    protected int getLandscapeLayout() {
        return R.layout.recharge_frag_land;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    /**
     * 初始化Views
     */
    @Override
    protected void initViews(View contentView) {
        activity = getActivity();
        // 充值帮助
        findView(R.id.recharge_help).setOnClickListener(this);
        // 充值优惠活动
        rebateRootLayout = (LinearLayout) findView(R.id.recharge_rebate_title);
        rebateLayout = (RelativeLayout) findView(R.id.recharge_rebate_activity_linear);
        rebateTitleText = (TextView) findView(R.id.recharge_rebate_activity_title_text);
        rebateContentText = (TextView) findView(R.id.recharge_rebate_activity_content_text);
        rebateVipMsg = (TextView) findView(R.id.recharge_rebate_activity_vip_msg);
        rebateCheckbox = (RadioButton) findView(R.id.recharge_rebate_activity_checkbox);
        rebateCheckbox.setOnCheckedChangeListener(this);

        findView(R.id.ll_back_card).setOnClickListener(this);
        // 充值返卡
        backCardLayout = (RelativeLayout) findView(R.id.recharge_back_card_linear);
        backCardTitleText = (TextView) findView(R.id.recharge_back_card_title_text);
        backCardCountText = (TextView) findView(R.id.recharge_back_card_count_text);
        backCardContentText = (TextView) findView(R.id.recharge_back_card_content_text);
        backCardCheckbox = (RadioButton) findView(R.id.recharge_back_card_checkbox);
        backCardCheckbox.setOnCheckedChangeListener(this);
        // 充值金额选择列表
        priceGrid = (NoScrollGridView) findView(R.id.recharge_grid);
        priceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 自定义充值金额
        customMoneyEdit = (EditText) findView(R.id.recharge_custom_money_edit);
        customMoneyText = (TextView) findView(R.id.recharge_custom_money_text);
        backMoneyText = (TextView) findView(R.id.recharge_back_money_text);
        customMoneyEdit.setOnClickListener(this);
        customMoneyText.setOnClickListener(this);
        customMoneyEdit.addTextChangedListener(new CustomMoneyWatcher(this));
        // 充值金额
        payValueText = (TextView) findView(R.id.recharge_pay_value_text);
        // 获得的数量
        obtainValueText = (TextView) findView(R.id.recharge_obtain_value_text);
        // 计算返利
        calculateButton = (Button) findView(R.id.btn_calculate_custom_recharge_back_money);
        calculateButton.setOnClickListener(this);
        // 立即充值
        goToRechargeButton = (Button) findView(R.id.go_to_recharge_button);
        goToRechargeButton.setOnClickListener(this);
    }

    /**
     * Text that does not parse as a double, empty text included, resets the display and shows a
     * toast.
     */
    private void submitCustomAmount() {
        double rechachargeMondy;
        try {
            rechachargeMondy = Double.parseDouble(getText(customMoneyEdit));
        } catch (NumberFormatException e) {
            resetBackMoneyDisplay();
            UiHelper.showToastText(activity, "充值金额必须大于0");
            return;
        }
        // requestRecharge sends this amount in a MultiAmountParam and also hands it to
        // ChargeBackCallback.
        requestRecharge(rechachargeMondy);
    }

    /**
     * Zeroes the three amount labels and drops the current choice, so startRecharge then sees no
     * grid price.
     */
    void resetBackMoneyDisplay() {
        backMoneyText.setText("返利：0.0");
        obtainValueText.setText("0.0");
        payValueText.setText("0.0");
        selectedPrice = null;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Casts the host to RechargeActivity, so this fragment works only inside that activity. It
        // relies on activity having already been set in initViews.
        rechargeRequest = ((RechargeActivity) activity).registerFinishReceiver();
        activity = getActivity();
        // 充值的价格列表
        priceList = new ArrayList<ActPrice>();
        priceAdapter = new ActPriceAdapter(this, getActivity(), priceList);
        priceGrid.setAdapter(priceAdapter);

        // Starts with the custom box hidden and empty, so the grid path is active until the user
        // taps the custom field.
        disableCustomInput();

        Bundle extras = getActivity().getIntent().getExtras();
        if ( extras != null ) {
            propId = extras.getInt("prop_id");
            // A positive prop_id from the intent fixes the offer kind to the back card (actType
            // 2), and that prop's rebate is loaded; otherwise default offers are loaded.
            if(propId>0){
                actType = 2;
            }
        }
        // 获取充值优惠信息
        if (propId > 0) {
            loadPropInfo(propId);
        } else {
            loadDefaultPrices();
        }

        // 选择充值金额
        priceGrid.setOnItemClickListener(new PriceItemClickListener(this));
    }

    /**
     * 加载道具的优惠信息
     */
    private void loadPropInfo(int propId) {
        showLoading();
        new GetRebateRequest(activity).requestRebateByAmount(rechargeRequest, propId, new RebateNormalListener(this));
    }

    /**
     * 按钮点击
     */
    @Override
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.recharge_help) {
            // 帮助界面
            StatisticsReporter.reportEvent(activity, "4", "119");
            openHelp();
        } else if (id == R.id.ll_back_card) {
            // 充值卡界面
            openRechargeCard();
        } else if (id == R.id.recharge_custom_money_text || id == R.id.recharge_custom_money_edit) {
            enableCustomInput();
        } else if (id == R.id.btn_calculate_custom_recharge_back_money) {
            // In input mode an empty value also clears the shown amounts; outside input mode only
            // the toast appears. Both branches return before any request is sent.
            if (customMoneyEdit.isFocusable()) {
                if (TextUtils.isEmpty(getText(customMoneyEdit))) {
                    resetBackMoneyDisplay();
                    UiHelper.showToastText(activity, getString(R.string.custom_amount_must_not_null));
                    return;
                }
            } else {
                // 不在输入金额阶段
                if (TextUtils.isEmpty(getText(customMoneyEdit))) {
                    UiHelper.showToastText(activity, getString(R.string.custom_amount_must_not_null));
                    return;
                }
            }
            // Reached only with non-empty text; a parse failure is handled inside
            // submitCustomAmount.
            submitCustomAmount();
        } else if (id == R.id.go_to_recharge_button) {
            // An empty box in input mode blocks payment, while an empty box outside input mode
            // lets the grid choice go through.
            if (customMoneyEdit.isFocusable() && TextUtils.isEmpty(getText(customMoneyEdit))) {
                UiHelper.showToastText(activity, getString(R.string.custom_amount_must_not_null));
                return;
            }

            // Custom text sends a back-money request, and startRecharge is then called in the same
            // click and reads the typed amount itself.
            if (!TextUtils.isEmpty(getText(customMoneyEdit))) {
                submitCustomAmount();
            }
            KeyboardHelper.hideKeyboard(customMoneyEdit, activity);
            startRecharge();
        }
    }

    /**
     * 启动充值界面
     */
    private void startRecharge() {
        boolean needshowdred = false;
        double rechargeMoney = 0.0;
        double backMoney = 0.0;
        if(selectedPrice != null) {
            rechargeMoney = selectedPrice.getRechargeMoney();
            backMoney = selectedPrice.getBackMoney();
        }
        // Example: box text "50" replaces any grid choice with a new ActPrice of 50.0 and back
        // money 0. Text that fails to parse returns with no report or message.
        if (!TextUtils.isEmpty(getText(customMoneyEdit))) {
            // 自定义金额
            needshowdred = true;
            selectedPrice = new ActPrice();
            try {
                rechargeMoney = Double.parseDouble(getText(customMoneyEdit));
            } catch (NumberFormatException e) {
                return;
            }
            selectedPrice.setRechargeMoney(rechargeMoney);
            selectedPrice.setBackMoney(0);
        }

        //上报充值事件4，充值金额点击
        int inputflag = customMoneyEdit.isFocused() ? 0 : 1;
        // The report detail is actType, amount and a flag, where the flag is 0 when the box has
        // focus and 1 otherwise; for example "2,50.0,0".
        StatisticsReporter.reportEvent(activity, "4", "108", actType+","+rechargeMoney+","+inputflag);

        // Zero or negative amounts stop here, including the case where neither a grid entry nor
        // custom text was chosen.
        if ( rechargeMoney <= 0.0) {
            UiHelper.showToastText(activity,"充值金额必须大于0");
            return;
        }

        // With the back card chosen but no id yet, the id is taken from the loaded rebateInfo,
        // which must be non-null by now.
        if (actType == 2 && propId == 0) {
            propId = rebateInfo.getCard().getId();
        }

        // The handler receives the amount, the grid choice's back money, the offer kind, the prop
        // id and the custom flag in one Bundle as msg.obj.
        Bundle bundle = new Bundle();
        bundle.putDouble("rechargeMoney", rechargeMoney);
        bundle.putDouble("backMoney", backMoney);
        bundle.putInt("actType", actType);
        bundle.putInt("propId", propId);
        bundle.putBoolean("is_need_calculate_back_amount", needshowdred);

        Message msg = handler.obtainMessage();
        msg.what = 2000;
        msg.obj = bundle;
        handler.sendMessage(msg);
    }

    /**
     * 选择优惠或者充返卡
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two radio buttons are kept exclusive by hand: checking one unchecks the other, whose
        // own false callback only reaches hideKeyboard. Both branches read rebateInfo, so it must
        // be loaded before either button can be checked.
        int id = buttonView.getId();
        if (id == R.id.recharge_rebate_activity_checkbox && isChecked) {
            backCardCheckbox.setChecked(false);
            actType = 3;
            showRebate(rebateInfo);
            // refreshSelection runs after the list is swapped, so the kept index is checked
            // against the new size.
            refreshSelection();
        } else if (id == R.id.recharge_back_card_checkbox && isChecked) {
            rebateCheckbox.setChecked(false);
            actType = 2;
            showBackCard(rebateInfo);
            refreshSelection();
        }
        hideKeyboard(customMoneyEdit);
    }

    /**
     * 刷新选项
     */
    private void refreshSelection() {
        // With empty text, the previous index is reselected in the reloaded list, or the first entry
        // if it is out of range. With text, the input is locked and the back money is requested again.
        if (TextUtils.isEmpty(getText(customMoneyEdit))) {
            // With selectedIndex -1 and empty text no entry is picked, but the custom box is still
            // reset.
            if (priceAdapter.getCount() > 0) {
                if (selectedIndex >= priceList.size()) {
                    selectFirstPrice();
                } else if (selectedIndex != -1) {
                    selectedPrice = (ActPrice) priceList.get(selectedIndex);
                    priceAdapter.setSelectedIndex(selectedIndex);
                    showPrice(selectedPrice);
                }
                disableCustomInput();
            }
        } else {
            // Locking focus takes the box out of input mode before the amount is sent again for
            // the new offer kind.
            customMoneyEdit.setFocusable(false);
            submitCustomAmount();
        }
    }

    private void loadDefaultPrices() {
        showLoading();
        // Within this class, only showDefaultPrice enables this button again.
        goToRechargeButton.setEnabled(false);
        // 加载默认充值优惠
        new GetRebateRequest(activity).requestRebate(rechargeRequest, new RebateSpecialListener(this));
    }

    /**
     * Called after the card screen returns an id; the reply goes to RebateInfoCallback.
     */
    private void loadRechargeCardInfo(int id) {
        showLoading();
        // 加载道具的优惠信息
        new GetRebateRequest(activity).requestRebateByAmount(rechargeRequest, id, new RebateInfoCallback(this));
    }
    /**
     * 显示充值返卡信息
     */
    private void showBackCard(RebateInfo rebateInfo) {
        // Fills the card labels and swaps the grid to the card's own prices; rebateInfo.getCard()
        // must be non-null.
        backCardTitleText.setText(rebateInfo.getCard().getTitle());
        backCardContentText.setText(rebateInfo.getCard().getDescription());
        // The count is turned into text before formatting, so a count of 3 fills
        // recharge_back_card_count with "3".
        backCardCountText.setText(getString(R.string.recharge_back_card_count,
                rebateInfo.getCard().getCount() + ""));

        if (priceList != null) {
            priceList.clear();
        }
        priceList.addAll(rebateInfo.getCard().getActPrices());
        priceAdapter.notifyDataSetChanged();
    }

    /**
     * 显示充值优惠信息
     */
    void showRebate(RebateInfo rebateInfo) {
        // Works like showBackCard but for the rebate activity. The VIP line is hidden when its
        // text is null or empty.
        this.rebateTitleText.setText(rebateInfo.getActivity().getTitle());
        this.rebateContentText.setText(rebateInfo.getActivity().getDescription());

        String vipMsg = rebateInfo.getActivity().getVipMessage();
        if ( TextUtils.isEmpty(vipMsg)) {
            rebateVipMsg.setVisibility(View.GONE);
        } else {
            rebateVipMsg.setVisibility(View.VISIBLE);
            rebateVipMsg.setText(vipMsg);
        }
        if ( priceList != null) {
            priceList.clear();
        }
        priceList.addAll(rebateInfo.getActivity().getActPrices());
        priceAdapter.notifyDataSetChanged();
    }

    /**
     * Hides all offer sections, enables paying and leaves one grid entry of 100.0 with 0 back
     * money, then selects it. With an empty box, the labels then show 100.0 and 0.0.
     */
    final void showDefaultPrice() {
        goToRechargeButton.setEnabled(true);
        rebateRootLayout.setVisibility(View.GONE);
        rebateLayout.setVisibility(View.GONE);
        backCardLayout.setVisibility(View.GONE);

        if (priceList != null && !priceList.isEmpty()) {
            priceList.clear();
        }
        ActPrice p = new ActPrice();
        p.setBackMoney(0);
        p.setRechargeMoney(100);
        priceList.add(p);
        priceAdapter.notifyDataSetChanged();

        if (priceAdapter.getCount() > 0) {
            selectFirstPrice();
        }
    }

    /**
     * With an empty box, entry 0 is chosen, so priceList must not be empty. With text, the grid
     * selection is cleared and the choice is rebuilt from lastPrice and lastBackMoney.
     */
    final void selectFirstPrice() {
        if (TextUtils.isEmpty(getText(customMoneyEdit))) {
            selectedIndex = 0;
            selectedPrice = (ActPrice) priceList.get(selectedIndex);
            priceAdapter.setSelectedIndex(selectedIndex);
            showPrice(selectedPrice);
        } else {
            selectedIndex = -1;
            priceAdapter.setSelectedIndex(selectedIndex);

            selectedPrice = new ActPrice();
            selectedPrice.setRechargeMoney(lastPrice);
            selectedPrice.setBackMoney(lastBackMoney);
            showPrice(selectedPrice);
        }
    }

    /**
     * Shows loading and disables paying. It fills MultiAmountParam with the user token, the login
     * name and actType, and adds propId as the mode only for the back card. It sends a one-element
     * amount array, so 30 becomes {30.0}, and the reply goes to ChargeBackCallback with the same
     * amount.
     */
    void requestRecharge(double amount) {
        showLoading();
        goToRechargeButton.setEnabled(false);

        MultiAmountParam param = new MultiAmountParam();
        param.setRemark(UserState.getUserInfo().getToken());
        param.setTitle(UserState.getUserInfo().getLoginName());
        param.setCount(actType);
        if (actType == 2) {
            // 判断是充返卡的Id
            if (propId == 0) {
                // The card id is cached in propId, so later calls skip rebateInfo.
                propId = rebateInfo.getCard().getId();
            }
            param.setMode(propId);
        }

        double[] amountArr = {amount};
        param.setAmounts(amountArr);
        PayRequestManager.getInstance().sendPayRequest(activity, param, rechargeRequest, new ChargeBackCallback(this, amount));
    }

    /**
     * Example: (100, 10) sets the back-money label to 返利：10.0, pay to 100.0 and obtain to 10.0.
     */
    final void setCustomPrice(double rechargeMondy, double backMondy) {
        selectedPrice = new ActPrice();
        selectedPrice.setRechargeMoney(rechargeMondy);
        selectedPrice.setBackMoney(backMondy);
        backMoneyText.setText("返利：" + backMondy);
        showPrice(selectedPrice);
    }

    /**
     * Switches to custom input. It clears the choice and amounts, shows and focuses the box with
     * the keyboard, and unselects the grid so only one amount source is active.
     */
    private void enableCustomInput() {
        selectedPrice = null;
        showPrice(selectedPrice);
        customMoneyEdit.setVisibility(View.VISIBLE);
        customMoneyText.setVisibility(View.GONE);
        backMoneyText.setVisibility(View.VISIBLE);
        customMoneyEdit.setFocusable(true);
        customMoneyEdit.setFocusableInTouchMode(true);
        customMoneyEdit.requestFocus();
        KeyboardHelper.showKeyboard(customMoneyEdit, activity);

        // 自定义的输入是不能选择选项的
        selectedIndex = -1;
        priceAdapter.setSelectedIndex(selectedIndex);
    }

    /**
     * setText(null) empties the box, so later checks treat the grid as the amount source; the
     * back-money label is reset and hidden.
     */
    final void disableCustomInput() {
        customMoneyEdit.setFocusable(false);
        customMoneyEdit.clearFocus();
        customMoneyEdit.setText(null);
        customMoneyEdit.setVisibility(View.GONE);
        backMoneyText.setText("返利：0.0");
        backMoneyText.setVisibility(View.GONE);
        customMoneyText.setVisibility(View.VISIBLE);
    }

    /**
     * A null price shows 0.0 for both labels; otherwise the doubles are printed as Java formats
     * them, so 100 shows as 100.0.
     */
    void showPrice(ActPrice selectedPrice) {
        if(null == selectedPrice) {
            payValueText.setText("0.0");
            obtainValueText.setText("0.0");
            return;
        }
        payValueText.setText(selectedPrice.getRechargeMoney()+"");
        obtainValueText.setText(selectedPrice.getBackMoney() + "");
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 打开帮助界面
     */
    private void openHelp() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        try {
            // A malformed help URL is only printed, and no screen opens.
            intent.putExtra("click_url", UrlProvider.getRechargeCenterHelperUrl().toString());
            intent.putExtra("title","充值中心帮助");
            startActivity(intent);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits on a literal "|", escaped because split takes a regex. "6|30|98" gives 6.0, 30.0 and
     * 98.0, each with 0 back money. An empty string or an entry that is not a number throws
     * NumberFormatException.
     */
    public List parsePrices(String moneys) {
        String[] strPrices = moneys.split("\\|");
        List<ActPrice> prices = new ArrayList<ActPrice>();
        for (int i = 0; i < strPrices.length; i++) {
            ActPrice acp = new ActPrice();
            acp.setRechargeMoney(Double.parseDouble(strPrices[i]));
            acp.setBackMoney(0);
            prices.add(acp);
        }
        return prices;
    }


    /**
     * 跳转到充值卡界面
     */
    private void openRechargeCard() {
        Intent intent = new Intent();
        intent.setClass(activity, RechargeReCardAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("source", 2);
        intent.putExtras(bundle);
        // Request code 1101 is matched in onActivityResult; source 2 goes in the extras.
        startActivityForResult(intent, 1101);
    }

    /**
     * 重置界面
     */
    public void reset(){
        // Clears the prop and the offer kind before reloading, so default offers are fetched
        // rather than a prop's.
        propId = 0;
        actType = 0;
        disableCustomInput();
        loadDefaultPrices();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10003 with extras is handled; any other result leaves the screen as it
        // was.
        if(requestCode == 1101 && resultCode == 10003){
            if(data==null){
                return;
            }
            Bundle bundle = data.getExtras();
            if(bundle==null){
                return;
            }
            propId = bundle.getInt("prop_id");
            // If the radio was unchecked, checking it runs onCheckedChanged first. That sets
            // actType to 2 and redraws from the current rebateInfo before the new card's info is
            // requested.
            backCardCheckbox.setChecked(true);
            HmLogger.e("充返卡 id = "+ propId);
            loadRechargeCardInfo(propId);
        }
    }

    @Override
    public void showLoading() {
        // Builds a transparent dialog that cannot be cancelled, so neither back nor an outside
        // touch closes it; it stays until hideLoading.
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.progress_layout, null);
            builder.setView(view);
            progressDialog = builder.create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            // Nulling lets the next showLoading build a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not outlive the fragment.
        hideLoading();
    }
}
