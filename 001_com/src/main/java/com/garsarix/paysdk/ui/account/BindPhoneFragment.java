/*
 * Hosts the phone-binding screen: a phone field, a code field, a button that requests a code and a
 * confirm button. VerifyCodeClickListener requests a code, and a successful reply starts a
 * 60-second VerifyCountDownTimer. That timer disables the code button and writes the remaining
 * time into millisUntilFinished. The value is saved and restored across recreation so that
 * resumeCountdown can restart the timer where it stopped. The host activity must implement
 * ActionCallback, which receives a holder when the view is created and the service-contact action.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.util.DialogHelper;

public class BindPhoneFragment extends Fragment {

    ActionCallback actionListener;
    UserInfo userInfo;
    Button verifyButton;
    CountDownTimer countDownTimer;
    Button confirmButton;
    EditText phoneEdit;
    FragmentActivity activity;
    EditText verifyEdit;
    FilterChain infoListener;

    /**
     * A value of -1 means no countdown is running. Any other value is the remaining milliseconds
     * reported by the last tick.
     */
    long millisUntilFinished = -1;

    public static BindPhoneFragment newInstance(UserInfo userInfo) {
        BindPhoneFragment fragment = new BindPhoneFragment();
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

        // Restores the remaining time so that a running countdown survives recreation.
        // onCreateView then resumes it.
        if (savedInstanceState != null) {
            millisUntilFinished = savedInstanceState.getLong("millis");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("millis", millisUntilFinished);
    }

    /**
     * Restarts the countdown from the saved remaining time. For example, 42000 ms left at
     * recreation gives a new 42-second timer. Any earlier timer is cancelled first so two timers
     * never drive the same button. This needs verifyButton, so it must run after initViews.
     */
    private void resumeCountdown() {
        if (millisUntilFinished != -1) {
            verifyButton.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            createCountdownTimer(millisUntilFinished);
            countDownTimer.start();
        }
    }

    /**
     * Replaces countDownTimer with a new one that ticks every 1000 ms but does not start it.
     * Callers must call start themselves.
     */
    void createCountdownTimer(long millis) {
        countDownTimer = new VerifyCountDownTimer(this, millis, 1000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_binding_phone, container, false);
        initViews(view);
        bindListeners();

        // Runs only after the views and listeners exist, because the timer writes into
        // verifyButton on every tick.
        resumeCountdown();

        // Passes a string resource id, a false flag and a label to the host. This relies on
        // onAttach having set actionListener.
        ValueHolder valueHolder = new ValueHolder();
        valueHolder.setCount(R.string.binding_phone);
        valueHolder.setEnabled(false);
        valueHolder.setLabel("BindingPhoneFragment");

        actionListener.onResult(valueHolder);

        return view;
    }

    private void initViews(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.binding_phone_num_et);
        verifyEdit = (EditText) view.findViewById(R.id.binding_phone_verify_num_et);
        confirmButton = (Button) view.findViewById(R.id.binding_phone_affirm_bt);
        verifyButton = (Button) view.findViewById(R.id.binding_phone_verify_num_bt);

        TextView serviceWeixinTv = (TextView) view.findViewById(R.id.common_bottom).findViewById(R.id.common_service_weixin_tv);

        serviceWeixinTv.setOnClickListener(new BindPhoneServiceClickListener(this));

        // The service-number line is filled only when UserState reports a non-null token.
        String userToken = UserState.getUserToken();

        if (userToken != null) {
            TextView tvUserService = (TextView) view.findViewById(R.id.common_bottom).findViewById(R.id.user_service_qq);
            tvUserService.setText("在线客服号：" + UserState.getUserToken());
        }
    }

    private void bindListeners() {
        verifyButton.setOnClickListener(new VerifyCodeClickListener(this));
        confirmButton.setOnClickListener(new BindPhoneConfirmClickListener(this));

        bindTextWatchers();
    }

    private void bindTextWatchers() {
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        verifyEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    final boolean canSubmit() {
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode = verifyEdit.getText().toString().trim();
        // Whitespace-only input counts as empty, because both values are trimmed before the check.
        return !("".equals(phone) || "".equals(verifyCode));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement ActionCallback fails at attach time, before any view is
        // created.
        if (context instanceof ActionCallback) {
            actionListener = (ActionCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        actionListener = null;
    }

    @Override
    public void onDestroy() {

        // Cancels the timer so it stops updating the button after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }

    public void setInfoListener(FilterChain infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void onPause() {
        // Dismisses any loading dialog still showing, for example after a code request, when the
        // screen leaves the foreground.
        DialogHelper.dismissLoading();
        super.onPause();
    }
}
