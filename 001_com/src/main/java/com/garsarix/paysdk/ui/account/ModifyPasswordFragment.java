/*
 * Shows the change-password form for the user passed to newInstance: the old password, the new
 * password and a verification code. The code is requested for the user's mobile or, failing that,
 * their email. Creating the view binds the inputs and attaches the click, checkbox and text
 * listeners. It then restarts any countdown left in remainingMillis and reports the title and
 * label to the host's ActionCallback. The countdown state lives in remainingMillis, which the
 * timer writes, onSaveInstanceState stores and onCreate reads back. onDestroyView cancels the
 * timer but keeps that value. Helper classes in this package read and write the package-private
 * fields directly.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.StatisticsReporter;

public class ModifyPasswordFragment extends Fragment {

    Button submitButton;
    Button verifyCodeButton;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText verifyCodeInput;
    FragmentActivity activity;
    CheckBox showPasswordCheckBox;
    /**
     * Set in onAttach and cleared in onDetach, so it can be used only while the fragment is
     * attached.
     */
    ActionCallback listener;
    UserInfo userInfo;
    /**
     * Milliseconds left on the resend countdown, or -1 when no countdown is pending.
     */
    long remainingMillis = -1;
    CountDownTimer countDownTimer;
    /**
     * Set from outside through setTaskHandler and passed with each verify-code request; it stays
     * null until that setter is called.
     */
    FilterChain taskHandler;

    /**
     * The user info travels as a Parcelable argument so that it is there again after recreation;
     * onCreate reads it back.
     */
    public static ModifyPasswordFragment newInstance(UserInfo userInfo) {
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        Bundle args = new Bundle();
        args.putParcelable("user_info", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userInfo = args.getParcelable("user_info");
        }
        // Restores the countdown that was running at save time; resumeCountDown restarts it once
        // the views exist.
        if (savedInstanceState != null) {
            remainingMillis = savedInstanceState.getLong("millis");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("millis", remainingMillis);
    }

    /**
     * A saved value restarts the timer with the button disabled; for example, 42000 ms left starts
     * a new 42-second timer that ticks every second.
     */
    private void resumeCountDown() {
        if (remainingMillis != -1) {
            verifyCodeButton.setEnabled(false);
            createCountDownTimer(remainingMillis);
            countDownTimer.start();
        }
    }

    void createCountDownTimer(long millisInFuture) {
        countDownTimer = new ModifyPasswordCountDownTimer(this, millisInFuture, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for the listeners and timers, which use it for strings, resources, dialogs and
        // statistics.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_modify_password, container, false);

        bindViews(rootView);
        bindListeners();
        // Must follow bindViews, because it touches verifyCodeButton.
        resumeCountDown();

        ValueHolder valueHolder = new ValueHolder();
        valueHolder.setCount(R.string.modify_password_title); // 修改的标题
        valueHolder.setEnabled(false);
        valueHolder.setLabel("ModifyPasswordFragment");  // 标识
        listener.onResult(valueHolder);

        return rootView;
    }

    private void bindViews(View rootView) {
        oldPasswordInput = (EditText) rootView.findViewById(R.id.modify_password_old_password_et);
        verifyCodeInput = (EditText) rootView.findViewById(R.id.modify_password_email_verify_num_et);
        submitButton = (Button) rootView.findViewById(R.id.modify_password_affirm_bt);
        newPasswordInput = (EditText) rootView.findViewById(R.id.modify_password_input_password_et);
        showPasswordCheckBox = (CheckBox) rootView.findViewById(R.id.modify_password_show_password_cb);
        verifyCodeButton = (Button) rootView.findViewById(R.id.modify_password_get_verify_num_bt);

        // 设置验证信息码提示
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            verifyCodeInput.setHint(R.string.modify_password_phone_check_code_hint);
            verifyCodeInput.setText("");
        }
        if (!TextUtils.isEmpty(userInfo.getEmail()) && TextUtils.isEmpty(userInfo.getMobile())) {
            verifyCodeInput.setHint(R.string.modify_password_email_check_code_hint);
            verifyCodeInput.setText("");
        }
        // With neither contact, the code row is hidden and the input is filled with the title
        // text, so hasAllInputs still treats it as filled.
        if (TextUtils.isEmpty(userInfo.getEmail()) && TextUtils.isEmpty(userInfo.getMobile())) {
            rootView.findViewById(R.id.modify_password_email_verify_num_ll).setVisibility(View.GONE);
            verifyCodeInput.setText(R.string.modify_password_title);
        }

        // 微信客服
        TextView serviceWeixin = (TextView) rootView.findViewById(R.id.common_bottom)
                .findViewById(R.id.common_service_weixin_tv);
        serviceWeixin.setOnClickListener(new SupportClickListener(this));

        // 在线客服号
        if (UserState.getUserToken() != null) {
            TextView serviceQQ = (TextView) rootView.findViewById(R.id.common_bottom)
                    .findViewById(R.id.user_service_qq);
            serviceQQ.setText("在线客服号：" + UserState.getUserToken());
        }
    }

    private void bindListeners() {
        verifyCodeButton.setOnClickListener(new SubmitVerifyCodeClickListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        // 设置点击密码是否可见
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        // 添加文本更改监听器
        bindTextWatchers();
    }

    /**
     * All three inputs get the same watcher type, so typing in any of them triggers the same
     * handling.
     */
    private void bindTextWatchers() {
        oldPasswordInput.addTextChangedListener(new OldPasswordTextWatcher(this));
        verifyCodeInput.addTextChangedListener(new OldPasswordTextWatcher(this));
        newPasswordInput.addTextChangedListener(new OldPasswordTextWatcher(this));
    }

    /**
     * An input counts as filled only if it is non-blank after trimming, so "  " counts as empty.
     */
    final boolean hasAllInputs() { // 判断三个输入框是否有内容
        return !"".equals(oldPasswordInput.getText().toString().trim()) &&
                !"".equals(verifyCodeInput.getText().toString().trim()) &&
                !"".equals(newPasswordInput.getText().toString().trim());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActionCallback, or attaching throws at once.
        if (context instanceof ActionCallback) {
            listener = (ActionCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // The remaining time stays in remainingMillis, so resumeCountDown restarts the timer
        // when the view is created again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    public void setTaskHandler(FilterChain taskHandler) {
        this.taskHandler = taskHandler;
    }

    @Override
    public void onPause() {
        // Dismissing here means a loading dialog left by an unfinished request is not kept on
        // screen after the pause.
        DialogHelper.dismissLoading();
        super.onPause();
    }

    public void recordEvent(String event) {
        // Every event from this form is reported under the fixed category "12".
        StatisticsReporter.reportEvent(activity, "12", event);
    }
}
