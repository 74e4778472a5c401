/*
 * Shows the registration screen in two variants chosen by the category argument: 2 asks for phone,
 * verify code and password, while 1 hides the code row and takes an account name and password. A
 * verify-code request goes out through RequestDispatcher with RegisterCodeCallback, whose success
 * starts a RegisterCountDownTimer that locks the button and writes its remaining time into millis.
 * millis is saved and restored, so the countdown survives recreation. Submitting validates the
 * input and sends a register request answered by RegisterLoginCallback, which calls back into
 * onLoginSuccess or onRegisterFailed. The host activity must implement ActionCallback and receives
 * the title and the switch-screen request.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.databean.ImageTextMessage;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.AddressParam;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.g.b.apiparams.PhoneParam;
import com.garsarix.paysdk.g.e.account.ServerUrls;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.ui.activity.RealNameAuthActivity;
import com.garsarix.paysdk.ui.base.BaseFragment;
import com.garsarix.paysdk.util.PasswordValidator;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;

import java.net.MalformedURLException;
import java.util.List;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initViews and used as the context by this class and by each helper callback in the
     * package.
     */
    FragmentActivity activity;
    EditText phoneEdit;
    private EditText verifyCodeEdit;
    Button getVerifyCodeButton;
    EditText passwordEdit;
    CheckBox showPasswordCheckBox;
    Button affirmButton;
    private TextView otherWayRegisterText;
    private TextView serviceClauseText;
    private TextView weixinText;
    /**
     * Null until a countdown is created; replaced by each createCountDownTimer call and cleared in
     * onDestroyView.
     */
    CountDownTimer countDownTimer;
    /**
     * Remaining countdown in ms, or -1 when none is running. Written by the timer on each tick and
     * by onCreate from saved state.
     */
    long millis = -1;
    /**
     * 1 selects account registration and 2 selects phone registration with a code. Read from the
     * arguments in onCreate; stays 0 when there are no arguments, and any value other than 2 takes
     * the non-phone request path.
     */
    int registerCategory;

    /**
     * Passed with every request and to the payment dialog; set from outside through
     * setRequestHolder.
     */
    private FilterChain requestHolder;
    /**
     * Bound in onAttach and cleared in onDetach; setupTitle and switchToOtherRegister report to
     * it.
     */
    private ActionCallback listener;


    /**
     * The category is carried in the arguments so it survives fragment recreation; onCreate reads
     * it back.
     */
    public static RegisterFragment newInstance(int registerCategory) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("register_category", registerCategory);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the remaining time of a countdown that was running; -1 if none was saved.
            millis = savedInstanceState.getLong("millis", -1);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            registerCategory = bundle.getInt("register_category");
        }
    }

    @Override
    protected void initViews(View rootView) {
        activity = getActivity();
        otherWayRegisterText = (TextView) findView(R.id.user_register_other_way_register_tv);
        serviceClauseText = (TextView) findView(R.id.user_register_service_clause_tv);
        weixinText = (TextView) findView(R.id.common_service_weixin_tv);

        phoneEdit = (EditText) findView(R.id.user_register_phone_num_et);
        verifyCodeEdit = (EditText) findView(R.id.user_register_phone_verify_num_et);
        getVerifyCodeButton = (Button) findView(R.id.user_register_get_verify_num_bt);
        passwordEdit = (EditText) findView(R.id.user_register_password_et);
        showPasswordCheckBox = (CheckBox) findView(R.id.user_register_show_password_cb);
        affirmButton = (Button) findView(R.id.user_register_affirm_bt);

        // category 1: common (account) register, no verify code
        if (registerCategory == 1) {
            findView(R.id.user_register_phone_verify_num_ll).setVisibility(View.GONE);
            otherWayRegisterText.setVisibility(View.GONE);

            phoneEdit.setHint(activity.getText(R.string.user_register_common_account_hint));
            affirmButton.setText(activity.getText(R.string.user_register_common_affirm_button_text));
        }

        // Shows the stored value after a fixed label only when it is non-null; otherwise the
        // layout's own text stays.
        if (UserState.getUserToken() != null) {
            ((TextView) findView(R.id.user_service_qq)).setText("在线客服号：" + UserState.getUserToken());
        }
    }

    @Override
    protected int getPortraitLayout() {
        return R.layout.fragment_register;
    }

    /**
     * Both orientations use the same layout.
     */
    @Override
    protected int getLandscapeLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initData() {
        // Needs the views found in initViews. The title goes to the host first, then any saved
        // countdown resumes, then the click and text listeners are attached.
        setupTitle();
        restoreCountDown();
        bindListeners();
    }

    @Override
    protected void saveState(Bundle outState) {
        // Saved so onCreate can resume the countdown with its remaining time.
        outState.putLong("millis", millis);
    }

    private void setupTitle() {

        ValueHolder title = new ValueHolder();
        // Both branches hand the host a ValueHolder with the title string id set through setCount
        // and a label naming the variant. listener is non-null here because onAttach throws
        // otherwise.
        if (registerCategory == 2) {
            title.setCount(R.string.user_register_quick_title);
            title.setLabel("QuickRegisterFragment");
            listener.onResult(title);
        } else {
            title.setCount(R.string.user_register_common_title);
            title.setLabel("CommonRegisterFragment");
            listener.onResult(title);
        }
    }

    private void restoreCountDown() {
        // Any saved value other than -1 means a countdown was running, and it restarts with the
        // remaining time. For example, 23,500 ms saved gives a timer that shows 22 on its first
        // tick.
        if (millis != -1) {
            getVerifyCodeButton.setEnabled(false);
            createCountDownTimer(millis);
            countDownTimer.start();
        }
    }

    /**
     * Only builds the timer, ticking every 1000 ms; callers disable the button and start it.
     */
    void createCountDownTimer(long millis) {
        countDownTimer = new RegisterCountDownTimer(this, millis, 1000L);
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();

        // Each id matches a view registered in bindListeners.
        if (clickId == R.id.user_register_get_verify_num_bt) {
            requestVerifyCode();
        } else if (clickId == R.id.user_register_affirm_bt) {
            submitRegister();
        } else if (clickId == R.id.user_register_other_way_register_tv) {
            switchToOtherRegister();
        } else if (clickId == R.id.common_service_weixin_tv) {
            openWeixinService();
        } else if (clickId == R.id.user_register_service_clause_tv) {
            showServiceClause();
        }
    }

    private void requestVerifyCode() {
        StatisticsReporter.reportEvent(activity, "7", "107");
        if (!PasswordValidator.isValidPhoneNumber(phoneEdit.getText().toString().trim())) {//verify phone number whether is correct
            Toast.makeText(activity, activity.getText(R.string.user_register_phone_num_illegal_hint),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // RegisterCodeCallback hides this again on its success and failure paths.
        showLoading();


        ChannelParam channelParam = new ChannelParam();
        channelParam.setPhoneNumber(phoneEdit.getText().toString().trim());
        channelParam.setCodeType(3);
        channelParam.setUserId(null);
        channelParam.setToken(null);

        RequestDispatcher.getInstance().sendRequest(activity, channelParam, new RegisterCodeCallback(this), requestHolder);

    }

    final void startVerifyCountDown() {
        // runOnUiThread runs the body directly when already on the main thread and posts it
        // otherwise, so the timer and button are handled on the main thread whichever thread
        // delivers the reply.
        activity.runOnUiThread(new ShowCountDownRunnable(this));
    }

    private void submitRegister() {
        // The two variants report different events, and they report before validation, so rejected
        // attempts are counted as well.
        if (registerCategory == 2) {
            StatisticsReporter.reportEvent(activity, "7", "104");
        } else {
            StatisticsReporter.reportEvent(activity, "7", "101");
        }

        if (!checkInput()) {
            return;
        }

        doRegister();
    }

    private void switchToOtherRegister() {
        StatisticsReporter.reportEvent(activity, "7", "105");
        // The host decides what this code means; the fragment does nothing more itself.
        listener.onResult(2005);
    }

    private void openWeixinService() {
        StatisticsReporter.reportEvent(activity, "14", "101");
        UiHelper.getInstance().showQrCodeDialog(activity);
    }

    private void showServiceClause() {
        // Falls back to this empty string when the protocol URL is malformed, and the web view is
        // still opened with it.
        String url = "";
        try {
            url = ServerUrls.getUserProtocolUrl().toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        UserUtils.openWebView(activity, activity.getString(R.string.service_clause), url);
    }

    private void bindListeners() {
        getVerifyCodeButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        otherWayRegisterText.setOnClickListener(this);
        weixinText.setOnClickListener(this);
        serviceClauseText.setOnClickListener(this);

        showPasswordCheckBox.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));

        addTextWatchers();
    }

    private void doRegister() {
        showLoading();

        // Category 2 sends the code, phone number and password as an AddressParam. Every other
        // category sends the account text and password as a PhoneParam. Both replies go to
        // RegisterLoginCallback, whose success and failure paths hide loading.
        if (registerCategory == 2) {
            AddressParam addressParam = new AddressParam();
            addressParam.setVerifyCode(verifyCodeEdit.getText().toString().trim());
            addressParam.setPhoneNumber(phoneEdit.getText().toString().trim());
            addressParam.setPassword(passwordEdit.getText().toString().trim());

            RequestDispatcher.getInstance().sendRequest(activity, addressParam, new RegisterLoginCallback(this), requestHolder);
        } else {
            PhoneParam phoneParam = new PhoneParam();
            phoneParam.setAccount(phoneEdit.getText().toString().trim());
            phoneParam.setPassword(passwordEdit.getText().toString().trim());

            RequestDispatcher.getInstance().sendRequest(activity, phoneParam, new RegisterLoginCallback(this), requestHolder);
        }
    }

    private boolean checkInput() {
        String account = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        // Only category 1 checks the account format; every category checks the password. The first
        // failing check shows its hint and stops the submission.
        if (registerCategory == 1 && !PasswordValidator.isValidAccount(account)) {
            UiHelper.showToastText(activity, Utils.getStringById(activity, R.string.user_register_account_illegal_hint));
            return false;
        }
        if (!PasswordValidator.isValidPassword(password)) {
            UiHelper.showToastText(activity, Utils.getStringById(activity, R.string.user_register_password_illegal_hint));
            return false;
        }
        return true;
    }

    private void addTextWatchers() {
        phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));

        passwordEdit.addTextChangedListener(new RegisterPhoneWatcher(this));

        // The code field is watched only in category 2, the one variant in which canSubmit reads
        // it.
        if (registerCategory == 2)
            verifyCodeEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
    }

    final boolean canSubmit() {
        // Returns true when phone and password are non-blank after trimming and, in category 2,
        // the verify code is too. For example, filled phone and password with a code of only
        // spaces gives false in category 2.
        if (registerCategory == 2) {
            if ("".equals(verifyCodeEdit.getText().toString().trim())) {
                return false;
            }
        }
        if (!("".equals(phoneEdit.getText().toString().trim())) && !("".equals(passwordEdit.getText().toString().trim()))) {
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host that does not implement ActionCallback fails here, before the fragment's views
        // are set up.
        if (context instanceof ActionCallback) {
            listener = (ActionCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setRequestHolder(FilterChain requestHolder) {
        this.requestHolder = requestHolder;
    }


    void onLoginSuccess(LoginData data) {
        // Called by RegisterLoginCallback on code 1000. The returned user info and notices are
        // stored before the dialog or completion code below runs.
        hideLoading();
        Utils.hideSoftInput(activity);
        UiHelper.showLongToast(activity, R.string.user_register_success_hint);

        UserState.setUserInfo(data.getUserInfo());
        UserState.setChannelList(data.getNotices());

        List<ImageTextMessage> messageList = data.getMessages();
        if (!Utils.isListEmpty(messageList)) {
            // Math.random() is in [0,1), so the index stays within 0..size-1. For example, 3
            // messages and 0.7 give (int) 2.1 = 2.
            int randomIndex = (int) (Math.random() * messageList.size());
            ImageTextMessage message = messageList.get(randomIndex);

            ImageTextMessageContent messageContent = message.getContent();

            StatisticsReporter.reportEvent(activity, "6", "101",
                    message.getType() + "," + messageContent.getContentId());

            // On this branch the dialog's listener completes registration and finishes the
            // activity.
            UiHelper.getInstance().showPaymentDialog(this, message, message.getType(), requestHolder, new RegisterDialogListener(this));
        } else {
            onRegisterComplete();
            activity.finish();
        }

    }

    final void onRegisterComplete() {
        // Reports login success with the user info held by PayInsideCaller, then may open
        // real-name verification.
        PayCallbacks.getInstance().notifyLoginSuccess(PayInsideCaller.getInstance().getUserInfo());
        startRealNameAuth();
    }

    private void startRealNameAuth() {
        // A retry count of 0 skips verification. A count of 2 opens it with closing and skipping
        // disabled, and any other count allows both.
        if (UserState.getRetryCount() != 0) {
            Intent intent = new Intent(activity, RealNameAuthActivity.class);
            if (UserState.getRetryCount() == 2) {
                intent.putExtra("KEY_CAN_CLOSE", false);
                intent.putExtra("KEY_SHOW_SKIP", false);
            } else {
                intent.putExtra("KEY_CAN_CLOSE", true);
                intent.putExtra("KEY_SHOW_SKIP", true);
            }

            startActivity(intent);
        }
    }

    final void onRegisterFailed(int errorCode, String errorMessage) {
        // Shows whatever message the caller chose: the server's text on a business error, or a
        // fixed hint otherwise.
        hideLoading();
        UiHelper.showLongToastText(activity, errorMessage);

        ErrorInfoBean bean = new ErrorInfoBean();
        bean.setErrorMessage(errorMessage);
        bean.setStateCode(errorCode);
    }

    @Override
    public void onPause() {
        // Hidden here so the loading indicator does not stay up after the fragment leaves the
        // foreground.
        hideLoading();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // millis keeps the remaining time, so restoreCountDown resumes it with the new view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}
