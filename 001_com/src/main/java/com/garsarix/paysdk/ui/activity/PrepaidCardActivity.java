/*
 * Collects a prepaid card's type, face value, number and password and sends them as a card order
 * request. onCreate loads the type and value arrays, restores the selection and loading state,
 * binds views, fills the value grid, reads the CardPayParam from the intent and builds the
 * progress dialog; each later step uses what an earlier one set. Submitting validates the input,
 * shows progress, fills the order with a 1-based card type and sends it with
 * PrepaidCardOrderCallback. payWithCard sends a TransferParam for a given order number with
 * PrepaidCardQueryCallback. The result starts at 4013 and is set to 4012 on error or 4011 on
 * cancel before finishing.
 */
package com.garsarix.paysdk.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.custom.NoScrollGridView;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.dispatch.TextCallback;
import com.garsarix.paysdk.g.b.payparams.CardPayParam;
import com.garsarix.paysdk.g.b.payparams.TransferParam;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.ui.base.BaseActivity;

/**
 * 充值卡支付UI
 */

public class PrepaidCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds 0 before any progress was shown, 1 while progress should be visible and 2 after
     * hiding. It is saved with the instance state so the dialog can be shown again after a pause
     * or recreation.
     */
    private int loadingState;
    private NoScrollGridView valuesGrid;

    Handler handler = new Handler();
    Runnable delayedTask = new PrepaidCardPayRunnable(this);

    Context context;
    TextView noticeText;
    TextView cardTypeSpinner;
    PopupWindow cardTypePopup;

    private AlertDialog progressDialog;

    CardTypeAdapter valuesAdapter;
    /**
     * selectedCardId is the grid position passed to the adapter's setSelectedIndex. cardTypeIndex
     * indexes cardTypes and is 0 unless restored.
     */
    int selectedCardId;
    int cardTypeIndex;
    String[] cardTypes;
    String[] cardValues;
    String cardOrderNo;
    String orderNumber;

    private EditText cardNumberInput;
    private EditText cardPwdInput;

    private CardPayParam createOrder;
    private TextCallback paymentCallback = new PrepaidCardQueryCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_card);
        context = this;
        cardTypes = getResources().getStringArray(R.array.card_types);
        cardValues = getResources().getStringArray(R.array.card_values);
        restoreState(savedInstanceState);
        handleKickout();
        setupValuesGrid();
        registerFinishReceiver();
        createProgressDialog();
        // The default result, kept unless finishWithError or finishCancelled replaces it.
        setResult(4013);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the dialog that onPause dismissed, but only while a request is still marked as
        // loading.
        if (loadingState == 1) {
            showProgress();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            // Only the dialog is dismissed; loadingState stays 1, so onResume shows the dialog
            // again.
            progressDialog.dismiss();
        }
    }

    private void restoreState(Bundle savedInstance) {
        if (savedInstance != null) {
            selectedCardId = savedInstance.getInt("mSelectCardId");
            cardTypeIndex = savedInstance.getInt("mCardType");
            // On a new instance loadingState is still 0, so the saved value is taken here.
            if (loadingState == 0) {
                loadingState = savedInstance.getInt("_isShowLoading");
            }
        }
    }

    private void registerFinishReceiver() {
        // Must run before submitCard, which calls buildCardJson on this object.
        // getSerializableExtra gives null when the extra is absent.
        createOrder = (CardPayParam) getIntent().getSerializableExtra("createOrderBean");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCardType", cardTypeIndex);
        outState.putInt("mSelectCardId", selectedCardId);
        outState.putInt("_isShowLoading", loadingState);
    }

    private void handleKickout() {
        // Binds the toolbar, notice, grid, spinner and input views. setupValuesGrid relies on
        // valuesGrid and cardTypeSpinner being bound here first.
        Toolbar toolbar = (Toolbar) findViewById(R.id.prepaid_card_toolbar);
        toolbar.setTitle(R.string.prepaid_card_pay);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_mtrl_am_alpha);

        noticeText = (TextView) findViewById(R.id.tv_card_pay_notice);
        valuesGrid = (NoScrollGridView) findViewById(R.id.card_values_group);

        // 卡类型
        cardTypeSpinner = (TextView) findViewById(R.id.tv_card_type_spinner);
        cardTypeSpinner.setOnClickListener(this);

        // 输入框
        cardNumberInput = (EditText) findViewById(R.id.et_card_num);
        cardPwdInput = (EditText) findViewById(R.id.et_card_pwd);

        // 确定
        Button confirmBtn = (Button) findViewById(R.id.btn_pay_confirm);
        confirmBtn.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button takes the same path as the back key.
                onBackPressed();
                break;
            default:
                break;
        }
        return false;
    }

    private void setupValuesGrid() {
        valuesAdapter = new CardTypeAdapter(this);
        valuesGrid.setAdapter(valuesAdapter);
        valuesGrid.setOnItemClickListener(new CardTypeItemClickListener(this));
        valuesAdapter.setSelectedIndex(selectedCardId);
        // The restored cardTypeIndex must be within cardTypes; for example, index 0 shows the
        // first type.
        cardTypeSpinner.setText(cardTypes[cardTypeIndex]);
    }

    private void showCardTypePopup() {
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.card_type_text_color)));
        ArrayAdapter adapter = new ArrayAdapter(
                context, R.layout.item_card_vaules_type, cardTypes);
        list.setAdapter(adapter);
        // The popup is as wide as the spinner it drops from and as tall as its list.
        cardTypePopup = new PopupWindow(list, cardTypeSpinner.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup close it.
        cardTypePopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        cardTypePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        cardTypePopup.setOutsideTouchable(true);
        cardTypePopup.setFocusable(true);
        cardTypePopup.update();
        cardTypePopup.showAsDropDown(cardTypeSpinner);
        list.setOnItemClickListener(new CardDropdownItemClickListener(this));
    }

    void setSpinnerIcon(int resid) {
        Drawable drawable = ContextCompat.getDrawable(context, resid);
        // setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
        // have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cardTypeSpinner.setCompoundDrawables(null, null, drawable, null);
    }

    private void createProgressDialog() {
        // Keeps a single dialog instance, so repeated calls do not replace one that may be
        // showing.
        if (progressDialog != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialDialog);
        builder.setView(R.layout.progress_layout);
        progressDialog = builder.create();
        // A zero-alpha color makes the window background transparent, so only the progress layout
        // is seen.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Non-cancelable, so the back key cannot hide the dialog while a request runs.
        progressDialog.setCancelable(false);
    }

    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // The flag is set even when there is no dialog, so onResume still treats the request as
        // loading.
        loadingState = 1;
    }

    private void hideProgress() {
        loadingState = 2;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_card_type_spinner) {
            setSpinnerIcon(R.drawable.ic_arrow_up);
            showCardTypePopup();
        } else if (id == R.id.btn_pay_confirm) {
            submitCard();
        }
    }

    private void submitCard() {
        String cardNum = cardNumberInput.getText().toString();
        String cardPwd = cardPwdInput.getText().toString();
        // Number and password must each be 1 to 26 characters; for example, a 27-character number
        // or an empty password only shows the error toast.
        if (cardNum.length() > 26 || cardNum.equals("") || cardPwd.length() > 26 || cardPwd.equals("")) {
            Toast.makeText(context, getResources().getString(R.string.card_error_toast), Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            // The zero-based spinner index becomes a one-based type, so index 0 is sent as 1.
            createOrder.buildCardJson(cardTypeIndex + 1, cardNum, cardPwd);
            createCardOrder();
        }
    }

    public void payWithCard(Context context,
                                FilterChain callbackManager, UserInfo userInfo, String orderNumber) {
        TransferParam payBean = buildCardPayRequest(userInfo, orderNumber);
        // Unlike createCardOrder, this call uses the caller's chain and paymentCallback.
        PayRequestManager.getInstance().sendPayRequest(context, payBean,
                callbackManager, paymentCallback);
    }

    private TransferParam buildCardPayRequest(UserInfo userInfo, String orderNumber) {
        TransferParam payBean = new TransferParam();
        payBean.setRemark(userInfo.getToken());
        payBean.setFromAccount(userInfo.getCpidOrId());
        // Status 4 and transfer type 1 are fixed for every card transfer; the user's token goes
        // into the remark, the user id into the from account and the order number into the to
        // account.
        payBean.setStatus(4);
        payBean.setToAccount(orderNumber);
        payBean.setTransferType(1);
        return payBean;
    }

    private void createCardOrder() {
        // Sends the order built in submitCard on this activity's kickoutDispatcher chain.
        PayRequestManager.getInstance().sendPayRequest(this, createOrder,
                kickoutDispatcher, new PrepaidCardOrderCallback(this));
    }

    void finishWithError(String err) {
        // Hides progress first, so loadingState becomes 2 and onResume will not bring the dialog
        // back.
        hideProgress();
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        setResult(4012);
        finish();
    }

    final void finishCancelled() {
        hideProgress();
        setResult(4011);
        finish();
    }

}
