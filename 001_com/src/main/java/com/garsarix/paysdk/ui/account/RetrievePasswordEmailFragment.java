/*
 * Shows the password-reset-by-email form: address, verify code, new password, a verify-code button
 * and a show-password box. onCreateView inflates the layout, wires the click, visibility and text
 * listeners from this package, resumes any saved countdown and reports the screen title to the
 * host. The fields are package-visible, so those listener classes and RetrieveCountDownTimer read
 * and drive them directly. millis carries the remaining countdown between the timer, the saved
 * state and restoreCountDown. The host activity must implement ActionCallback.
 */
package com.garsarix.paysdk.ui.account;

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
import com.garsarix.paysdk.util.DialogHelper;

public class RetrievePasswordEmailFragment extends Fragment {

    FragmentActivity activity;
    EditText emailEdit;
    EditText verifyCodeEdit;
    EditText passwordEdit;
    Button resetButton;
    Button getVerifyButton;
    CheckBox showPasswordCheckBox;
    CountDownTimer countDownTimer;
    /**
     * -1 means no countdown is running; otherwise it holds the remaining ms written by
     * RetrieveCountDownTimer on each tick.
     */
    long millis = -1;
    FilterChain requestHolder;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    ActionCallback listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // onSaveInstanceState always writes this key, so a restored state carries either -1 or
            // the remaining time.
            millis = savedInstanceState.getLong("millis");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("millis", millis);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_retrieve_password_email, null);

        // Must run first, because the listener binding and countdown restore below use the fields
        // it sets.
        bindViews(rootView);
        bindListeners();
        restoreCountDown();

        // The host receives the title string id and this fragment's label.
        ValueHolder title = new ValueHolder();
        title.setCount(R.string.retrieve_password_email);
        title.setLabel("RetrievePasswordEmailFragment");
        listener.onResult(title);

        return rootView;
    }


    private void restoreCountDown() {
        if (millis != -1) {
            getVerifyButton.setEnabled(false);
            // Cancels any timer still running so that only one timer drives the button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            createCountDownTimer(millis);
            countDownTimer.start();
        }
    }

    void createCountDownTimer(long millis) {
        // Ticks every second from the given remaining time; callers disable the button and start
        // it.
        countDownTimer = new RetrieveCountDownTimer(this, millis, 1000L);
    }

    private void bindViews(View rootView) {
        emailEdit = (EditText) rootView.findViewById(R.id.retrieve_password_email_address_et);
        verifyCodeEdit = (EditText) rootView.findViewById(R.id.retrieve_password_verify_num_et);
        passwordEdit = (EditText) rootView.findViewById(R.id.retrieve_password_input_et);

        resetButton = (Button) rootView.findViewById(R.id.retrieve_password_email_reset_bt);
        getVerifyButton = (Button) rootView.findViewById(R.id.retrieve_password_verify_num_bt);
        showPasswordCheckBox = (CheckBox) rootView.findViewById(R.id.retrieve_password_show_cb);

        // The service link sits inside the included bottom layout, so it is looked up within that
        // view.
        TextView weixinText = (TextView) rootView.findViewById(R.id.common_bottom)
                .findViewById(R.id.common_service_weixin_tv);
        weixinText.setOnClickListener(new ServiceClickListener(this));

    }

    private void bindListeners() {
        getVerifyButton.setOnClickListener(new EmailCodeClickListener(this));

        resetButton.setOnClickListener(new EmailResetClickListener(this));

        showPasswordCheckBox.setOnCheckedChangeListener(new EmailPasswordVisibilityListener(this));

        addTextWatchers();
    }


    private void addTextWatchers() {
        emailEdit.addTextChangedListener(new EmailAddressWatcher(this));
        verifyCodeEdit.addTextChangedListener(new EmailAddressWatcher(this));
        passwordEdit.addTextChangedListener(new EmailAddressWatcher(this));
    }

    final boolean canSubmit() {
        // Returns true only when all three fields are non-blank after trimming. For example, an
        // address and code with a password of only spaces give false.
        if (("".equals(emailEdit.getText().toString().trim())) ||
                ("".equals(verifyCodeEdit.getText().toString().trim())) ||
                (passwordEdit.getText().toString().trim().isEmpty())) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops ticks that would otherwise keep writing to the fragment's button and millis.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement ActionCallback fails here.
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

    @Override
    public void onPause() {
        // Dismisses any loading dialog so it does not stay up while the fragment is paused.
        DialogHelper.dismissLoading();
        super.onPause();
    }
}
