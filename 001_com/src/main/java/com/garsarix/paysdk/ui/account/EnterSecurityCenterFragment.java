/*
 * Builds the password prompt shown before the security center. newInstance packs the user info
 * into arguments, and onCreate unpacks it. onCreateView inflates the layout, wires the submit
 * button, the text watcher and the service link, then reports the title to the host. The host
 * activity, captured in onAttach as an ActionCallback, receives the result codes from the helper
 * listeners, which read this fragment's package-private fields directly. The submit flow reads
 * userInfo, passwordEdit and loginHandler, so setLoginHandler is expected to be called before the
 * button is tapped.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.enter.SdkEntry;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.DialogHelper;

/**
 * Screen shown before the security center opens. The host activity must implement
 * ActionCallback, and userInfo must come from newInstance, because the submit click
 * reads it without a null check.
 */
public class EnterSecurityCenterFragment extends Fragment {

    /**
     * Set in onCreateView before initViews runs, so the views and listeners built there can use
     * it.
     */
    FragmentActivity activity;

    // the fragment initialization parameters, e.g. USER_INFO
    private static final String USER_INFO_KEY = "user_info";

    /**
     * Stays null when the fragment is created without arguments, because onCreate only reads it
     * when a Bundle is present.
     */
    UserInfo userInfo;
    Button confirmButton;
    EditText passwordEdit;
    ActionCallback listener;
    /**
     * Passed unchanged to the request dispatcher on submit; it stays null unless setLoginHandler
     * is called.
     */
    FilterChain loginHandler;

    public EnterSecurityCenterFragment() {
        // required public constructor
    }

    /**
     * Stores the user info as a Parcelable argument so it survives recreation, when the framework
     * rebuilds the fragment through the empty constructor and the arguments are kept.
     */
    public static EnterSecurityCenterFragment newInstance(UserInfo userInfo) {
        EnterSecurityCenterFragment fragment = new EnterSecurityCenterFragment();
        Bundle args = new Bundle();
        args.putParcelable(USER_INFO_KEY, userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get arguments
        Bundle arguments = getArguments();
        if (arguments != null) {
            userInfo = arguments.getParcelable(USER_INFO_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initViews, which reads activity to format the login-name label.
        activity = getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_enter_security_center, container, false);

        // find views
        initViews(view);

        // bind listeners
        bindListeners();

        // title
        ValueHolder titleInfo = new ValueHolder();
        // Reports the title string resource, a false flag and this screen's label to the host.
        // listener is non-null here because onAttach runs before onCreateView and throws if the
        // host lacks the interface.
        titleInfo.setCount(R.string.enter_security_center);
        titleInfo.setEnabled(false);
        titleInfo.setLabel("SecurityCenterEntranceFragment");
        listener.onResult(titleInfo);
        return view;
    }

    private void initViews(View view) {
        TextView enterSecurityCenterNameTV = (TextView) view.findViewById(R.id.enter_security_center_login_name_tv);
        confirmButton = (Button) view.findViewById(R.id.enter_security_center_affirm_bt);
        passwordEdit = (EditText) view.findViewById(R.id.enter_security_center_password_et);
        // initialize data
        String loginName = UserUtils.getDisplayName();
        enterSecurityCenterNameTV.setText(activity.getString(R.string.enter_security_center_login_name) + loginName);

        // get the bottom view which contains the service info
        View commonServicePhoneView = (View) view.findViewById(R.id.security_entrance_common_bottom);
        // The weixin service link forwards code 2015 to the host through
        // EntranceServiceClickListener.
        TextView tv = (TextView) commonServicePhoneView.findViewById(R.id.common_service_weixin_tv);
        tv.setOnClickListener(new EntranceServiceClickListener(this));

        String fc = SdkEntry.getServiceQq();
        // The service line is filled only when the SDK returns a number; otherwise the view is
        // left as the layout defines it.
        if(fc != null){
            TextView serviceQQTV = (TextView) commonServicePhoneView.findViewById(R.id.user_service_qq);
            serviceQQTV.setText("在线客服号：" + SdkEntry.getServiceQq());
        }

    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new EnterSecurityCenterSubmitListener(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            // A host that does not implement ActionCallback fails here at attach time rather than
            // on the first callback.
            listener = (ActionCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why SubmitResponseListener checks it for null before
        // reporting a late reply.
        listener = null;
    }

    @Override
    public void onPause() {
        // Hides any loading dialog opened by the submit click so that it does not stay up after
        // the screen pauses.
        DialogHelper.dismissLoading();
        super.onPause();
    }

    public void setLoginHandler(FilterChain loginHandler) {
        this.loginHandler = loginHandler;
    }

}
