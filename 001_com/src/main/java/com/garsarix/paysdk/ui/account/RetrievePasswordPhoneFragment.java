/*
 * Runs the phone retrieve-password screen: phone number, verification code and new password
 * fields, a get-code button with a countdown, and a reset button. The listener classes in this
 * package read the fragment's package-private views and fields directly. PhoneCountdownRunnable
 * starts the countdown through createCountDownTimer once PhoneCodeCallback gets a successful
 * reply, and PhoneResetClickListener calls submitReset. millisLeft carries the countdown across
 * recreation: PhoneCountDownTimer updates it on each tick, onSaveInstanceState saves it, onCreate
 * reads it back and restoreCountDown restarts the timer from it. The host activity must implement
 * ActionCallback.
 */
package com.garsarix.paysdk.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.SessionParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.util.DialogHelper;

@SuppressLint("ValidFragment")
public class RetrievePasswordPhoneFragment extends Fragment {

    CheckBox showPasswordCheckBox;
    Button getVerifyButton;
    EditText phoneEditText;
    private EditText verifyEditText;
    EditText passwordEditText;
    Button resetButton;
    /**
     * Replaced on each createCountDownTimer call and cleared in onDestroy. restoreCountDown
     * cancels any old instance before replacing it, so two timers never drive the button at once.
     */
    CountDownTimer countDownTimer;
    FragmentActivity activity;
    ActionCallback listener;
    // Remaining countdown time in milliseconds, -1 when no countdown is running
    long millisLeft = -1L;
    /**
     * Passed to RequestDispatcher with both requests this screen sends, the code request and the
     * reset; it is set from outside through setCallback.
     */
    FilterChain callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // onSaveInstanceState always writes this key, so it holds either the remaining
            // milliseconds or -1 when no countdown was running.
            long restoreMillisLeft = savedInstanceState.getLong("millis");
            millisLeft = restoreMillisLeft;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("millis", millisLeft);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_retrieve_password_phone, null);

        bindViews(root);

        setListeners();

        // Must follow bindViews, since it disables getVerifyButton and the restarted timer updates
        // that button.
        restoreCountDown();

        ValueHolder holder = new ValueHolder();
        holder.setCount(R.string.retrieve_password_phone);
        holder.setLabel("RetrievePasswordPhoneFragment");
        // listener is non-null here because onAttach runs before onCreateView.
        listener.onResult(holder);
        return root;
    }

    private void restoreCountDown() {
        // For example, if 42000 ms were saved, the timer restarts with the remaining 42000 ms
        // rather than a fresh 60000, and the button stays disabled.
        if (millisLeft != -1L) {
            getVerifyButton.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            createCountDownTimer(millisLeft);
            countDownTimer.start();
        }
    }

    void createCountDownTimer(long time) {
        // Ticks every 1000 ms. Callers must call start on the new countDownTimer themselves, as
        // restoreCountDown and PhoneCountdownRunnable do.
        countDownTimer = new PhoneCountDownTimer(this, time, 1000L);
    }

    private void bindViews(View root) {
        phoneEditText = (EditText) root.findViewById(R.id.retrieve_password_phone_num_et);

        verifyEditText = (EditText) root.findViewById(R.id.retrieve_password_verify_num_et);
        passwordEditText = (EditText) root.findViewById(R.id.retrieve_password_input_et);
        resetButton = (Button) root.findViewById(R.id.retrieve_password_phone_reset_bt);
        getVerifyButton = (Button) root.findViewById(R.id.retrieve_password_verify_num_bt);
        showPasswordCheckBox = (CheckBox) root.findViewById(R.id.retrieve_password_show_cb);

        View common_bottom = root.findViewById(R.id.common_bottom);
        // The service link lives in the shared common_bottom view, so it is looked up there.
        TextView service = (TextView) common_bottom.findViewById(R.id.common_service_weixin_tv);
        service.setOnClickListener(new PhoneServiceClickListener(this));
    }

    private void setListeners() {
        getVerifyButton.setOnClickListener(new PhoneCodeClickListener(this));
        resetButton.setOnClickListener(new PhoneResetClickListener(this));
        showPasswordCheckBox.setOnCheckedChangeListener(new PhonePasswordVisibilityListener(this));
        addTextWatchers();
    }

    /**
     * Trims all three fields and sends them as a SessionParam: the phone number as id, the code as
     * token and the new password as user, with PhoneResetCallback receiving the reply. Only the
     * password has been validated before this call.
     */
    final void submitReset() {
        DialogHelper.showLoading(activity);

        SessionParam sessionParam = new SessionParam();
        sessionParam.setSessionId(phoneEditText.getText().toString().trim());
        sessionParam.setSessionToken(verifyEditText.getText().toString().trim());
        sessionParam.setSessionUser(passwordEditText.getText().toString().trim());

        RequestDispatcher.getInstance().sendRequest(activity, sessionParam, new PhoneResetCallback(this), callback);
    }

    private void addTextWatchers() {
        // All three fields get their own PhoneNumberTextWatcher bound to this fragment.
        phoneEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));

        verifyEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));

        passwordEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));
    }

    /**
     * True only when the phone, code and password fields are all non-empty after trimming. For
     * example, a phone field holding only spaces trims to "" and makes the result false.
     */
    final boolean isInputValid() {
        if (("").equals(phoneEditText.getText().toString().trim())
                || ("").equals(verifyEditText.getText().toString().trim())
                || passwordEditText.getText().toString().trim().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating getVerifyButton and
        // millisLeft after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement ActionCallback, so listener is always set while
        // the fragment is attached.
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
        // PhoneResetCallback checks for this null before reporting success.
        listener = null;
    }

    public void setCallback(FilterChain callback) {
        this.callback = callback;
    }

    @Override
    public void onPause() {
        // Dismisses the loading dialog when the screen pauses, so it does not stay up while this
        // screen is paused.
        DialogHelper.dismissLoading();
        super.onPause();
    }
}
