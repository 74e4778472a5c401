/*
 * Shows the account's security level and its phone and email binding state from a SecurityFeature
 * that the caller supplies through setSecurityFeature before the fragment resumes. onCreateView
 * inflates the layout, caches the icon and hint views, binds the icon click listeners and reports
 * the title to the host. onResume then repaints the level and binding views from the feature, so
 * they are refreshed each time the fragment resumes. The feature is saved in onSaveInstanceState
 * and restored in onCreate, and the helper listeners read the package-private activity, listener
 * and securityFeature fields directly.
 */
package com.garsarix.paysdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.databean.SecurityFeature;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.SdkEntry;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

public class SecurityCenterFragment extends Fragment {

    /**
     * Assigned in onCreateView and used by initViews, refreshSecurityLevel, showToast and the
     * click listeners, all of which run after it is set.
     */
    Activity activity;
    private TextView levelText;

    private ImageView phoneIcon;
    private ImageView emailIcon;
    private TextView emailHint;
    private TextView phoneHint;

    private FilterChain loginHandler;

    ActionCallback listener;

    /**
     * Must be non-null by onResume, because refreshSecurityLevel dereferences it without a check.
     */
    SecurityFeature securityFeature;

    public SecurityCenterFragment() {
        // required public constructor
    }

    /**
     * Stores no arguments, so on first creation setSecurityFeature is the only way to supply data.
     */
    public static SecurityCenterFragment newInstance() {
        return new SecurityCenterFragment();
    }

    public void setSecurityFeature(SecurityFeature securityFeature) {
        this.securityFeature = securityFeature;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the framework builds a new instance without calling setSecurityFeature, so
        // the feature is read back under the same key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            securityFeature = (SecurityFeature) savedInstanceState.getSerializable("security_feature");
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("SecurityCenterFragment", " : onCreate() mSecurityFeature = " + securityFeature.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("SecurityCenterFragment",
                    "SecurityCenterFragment onCreateView()");
        }
        // Captured before initViews, which formats the login-name label with it.
        activity = getActivity();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_security_center, container, false);


        // find views
        initViews(view);

        // bind listeners
        bindListeners();

        // title
        ValueHolder titleInfo = new ValueHolder();
        // Reports the same title resource and flag as the entrance screen and differs only in the
        // label string.
        titleInfo.setCount(R.string.enter_security_center);
        titleInfo.setEnabled(false);
        titleInfo.setLabel("SecurityCenterFragment");
        listener.onResult(titleInfo);
        return view;
    }

    private void initViews(View view) {
        TextView loginNameTextView = (TextView) view.findViewById(R.id.security_center_login_name_tv);
        levelText = (TextView) view.findViewById(R.id.security_center_level_value_tv);
        String loginName = UserUtils.getDisplayName();
        loginNameTextView.setText(activity.getString(R.string.enter_security_center_login_name) + loginName);

        // The phone and email icons and hints live inside the middle sub-layout, so they are
        // looked up from it rather than from the root view.
        View middleView = view.findViewById(R.id.security_center_middle);
        phoneIcon = (ImageView) middleView.findViewById(R.id.security_center_binding_phone_iv);
        emailIcon = (ImageView) middleView.findViewById(R.id.security_center_binding_email_iv);
        phoneHint = (TextView) middleView.findViewById(R.id.security_center_binding_phone_hint_tv);
        emailHint = (TextView) middleView.findViewById(R.id.security_center_binding_email_hint_tv);

        // get the bottom view which contains the service info
        View commonPhoneView = view.findViewById(R.id.common_bottom);
        TextView tv = (TextView) commonPhoneView.findViewById(R.id.common_service_weixin_tv);
        // The weixin service link forwards code 2015 to the host.
        tv.setOnClickListener(new SecurityServiceClickListener(this));

        String fc = SdkEntry.getServiceQq();
        if(fc != null){
            TextView serviceQQTV = (TextView) commonPhoneView.findViewById(R.id.user_service_qq);
            serviceQQTV.setText("在线客服号：" + SdkEntry.getServiceQq());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, after the views exist, so the labels always match the current
        // securityFeature.
        refreshSecurityLevel();
    }

    private void refreshSecurityLevel() {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("SecurityCenterFragment",
                    "SecurityCenterFragment : setSecurityLevel() mSecurityFeature = " + securityFeature.toString());
        }
        // 0: low, 1: middle, 2: high
        switch (securityFeature.getSecurityLevel()) {
            case 0:
                levelText.setText(activity.getString(R.string.security_center_security_level_low));
                levelText.setTextColor(activity.getResources().getColor(R.color.security_center_security_level_low));
                break;
            case 1:
                levelText.setText(activity.getString(R.string.security_center_security_level_middle));
                levelText.setTextColor(activity.getResources().getColor(R.color.security_center_security_level_middle));
                break;
            case 2:
                levelText.setText(activity.getString(R.string.security_center_security_level_high));
                levelText.setTextColor(activity.getResources().getColor(R.color.security_center_security_level_high));
                break;
            // Any level other than 0, 1 or 2 leaves the label's text and color unchanged.
            default:
                break;
        }

        // Each binding check sets both the icon drawable and the hint text, so they always agree.
        // For example, a bound email with an unbound phone gets the email binding drawable with
        // the bound hint and the phone unbinding drawable with the unbound hint.
        if  (securityFeature.isBindingStateEmail()) {
            emailIcon.setBackgroundResource(R.drawable.security_center_email_binding);
            emailHint.setText(activity.getString(R.string.security_center_binding_hint));
        } else {
            emailIcon.setBackgroundResource(R.drawable.security_center_email_unbinding);
            emailHint.setText(activity.getString(R.string.security_center_unbinding_hint));
        }

        if (securityFeature.isBindingStatePhone()) {
            phoneIcon.setBackgroundResource(R.drawable.security_center_phone_binding);
            phoneHint.setText(activity.getString(R.string.security_center_binding_hint));
        } else {
            phoneIcon.setBackgroundResource(R.drawable.security_center_phone_unbinding);
            phoneHint.setText(activity.getString(R.string.security_center_unbinding_hint));
        }
    }

    /**
     * Must run after initViews, which assigns the icon fields these listeners are attached to.
     */
    private void bindListeners() {
        phoneIcon.setOnClickListener(new PhoneBindClickListener(this));
        emailIcon.setOnClickListener(new EmailBindClickListener(this));
    }

    /**
     * Posts to the UI thread, so callers on any thread can show a toast that uses the activity as
     * its context.
     */
    void showToast(String text) {
        activity.runOnUiThread(new SecurityCenterToastRunnable(this, text));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ActionCallback fails here at attach time.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads, so a recreated fragment gets its feature back
        // without setSecurityFeature.
        outState.putSerializable("security_feature", securityFeature);
    }

    public void setLoginHandler(FilterChain loginHandler) {
        this.loginHandler = loginHandler;
    }

}
