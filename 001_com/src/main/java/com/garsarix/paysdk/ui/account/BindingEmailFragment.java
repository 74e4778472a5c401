/*
 * Runs a screen where the user enters an email address and a verification code, with user info
 * taken from the fragment arguments. Click handling and text watching live in separate listener
 * classes that each hold this fragment and use its package-private fields. A verification-code
 * countdown survives recreation: remainingMillis is saved to the state bundle and read back in
 * onCreate, and resumeCountdown restarts the timer in onCreateView. The host activity must
 * implement ActionCallback or attaching fails, and the presenter must be supplied separately
 * through setPresenter.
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

/**
 * 绑定邮箱
 *
 */
public class BindingEmailFragment extends Fragment {

    /**
     * Stores the user info under "user_info", the key onCreate reads it back from.
     */
    public static BindingEmailFragment newInstance(UserInfo userInfo) {
        BindingEmailFragment fragment = new BindingEmailFragment();
        Bundle args = new Bundle();
        args.putParcelable("user_info", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    ActionCallback listener;
    Button affirmButton, verifyCodeButton;
    CountDownTimer countDownTimer;
    FilterChain presenter;
    EditText emailEt, verifyCodeEt;
    UserInfo userInfo;
    /**
     * -1 means there is no countdown to resume; any other value is the time left in milliseconds
     * that resumeCountdown restarts from.
     */
    long remainingMillis = -1;

    FragmentActivity activity;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userInfo = args.getParcelable("user_info");
        }
        // Only a recreated fragment has saved state, so a fresh instance keeps -1 and starts with
        // no countdown.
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
     * Example: with 42000 saved, the verify-code button is disabled and a new timer runs 42000 ms
     * in 1000 ms ticks. Any old timer is cancelled first so two timers never tick at once.
     */
    private void resumeCountdown() {
        if (remainingMillis != -1) {
            verifyCodeButton.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            createTimer(remainingMillis);
            countDownTimer.start();
        }
    }


    void createTimer(long millisInFuture) {
        // The timer gets this fragment and ticks once per second.
        countDownTimer = new VerifyCodeCountDownTimer(this, millisInFuture, 1000L);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_binding_email, container, false);
        initViews(view);
        setListeners();
        // Must run after initViews, because it uses verifyCodeButton.
        resumeCountdown();
        // Tells the host which title string resource to show, marked disabled and labelled with
        // this fragment's name. listener is non-null here because onAttach runs before
        // onCreateView.
        final ValueHolder v=new ValueHolder();
        v.setCount(R.string.binding_email);
        v.setEnabled(false);
        v.setLabel("BindingEmailFragment");
        listener.onResult(v);
        return view;
    }


    private void initViews(View view) {
        emailEt = (EditText) view.findViewById(R.id.binding_email_address_et);
        verifyCodeEt = (EditText) view.findViewById(R.id.binding_email_verify_num_et);
        affirmButton = (Button) view.findViewById(R.id.binding_email_affirm_bt);
        verifyCodeButton = (Button) view.findViewById(R.id.binding_email_verify_num_bt);
        // Looks up the included bottom bar first, then the text view inside it.
        TextView common_bottom = (TextView) view.findViewById(R.id.common_bottom)
        		.findViewById(R.id.common_service_weixin_tv);
        common_bottom.setOnClickListener(new FixedCodeClickListener(BindingEmailFragment.this));
				// The service label is rewritten only when a user token exists, and the token is
				// appended after a fixed prefix.
				if(UserState.getUserToken()!=null)
					((TextView) view.findViewById(R.id.common_bottom)
				        		.findViewById(R.id.user_service_qq)).setText("在线客服号："+UserState.getUserToken()+"");
    }

    private void setListeners() {
        verifyCodeButton.setOnClickListener(new BindEmailClickListener(BindingEmailFragment.this));
        affirmButton.setOnClickListener(new BindEmailConfirmClickListener(BindingEmailFragment.this));
        addTextWatchers();
    }

    private void addTextWatchers() {
        emailEt.addTextChangedListener(new InputTextWatcher(this));
        verifyCodeEt.addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * Whitespace-only input counts as empty, so "  " in either field gives false.
     */
    final boolean isInputFilled() {
        //邮箱和验证码均不为空
        return !"".equals(emailEt.getText().toString().trim()) && !"".equals(verifyCodeEt.getText().toString().trim());
    }


    @Override
    public void onDestroy() {
        // Nulling the timer after cancelling means resumeCountdown and later code see no stale
        // timer.
        if (countDownTimer != null) {
        	countDownTimer.cancel();
        	countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host that does not implement ActionCallback fails fast with a RuntimeException.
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
        // Cleared so the fragment keeps no reference to the activity after detaching.
        listener = null;
    }


    public void setPresenter(FilterChain presenter) {
        this.presenter = presenter;
    }

 

	@Override
	public void onPause() {
		// Dismisses any loading dialog before the fragment leaves the foreground.
		DialogHelper.dismissLoading();
		super.onPause();
	}
}
