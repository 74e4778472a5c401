/*
 * Shows the user center's secondary menu as a grid filled by UserCenterOtherAdapter. Each grid
 * item is a string resource id. onItemClick matches that id and either starts the real-name
 * activity or passes an action code to the host ActionCallback, reporting a statistics event first
 * for three of the items. The footer gets a service-contact link and the SDK version, plus a
 * service number when UserState has a token.
 */
package com.garsarix.paysdk.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.UserCenterOtherAdapter;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.ui.activity.RealNameAuthActivity;
import com.garsarix.paysdk.util.SdkConstants;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;

public class UserCenterOtherFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Captured in onCreateView and used for the orientation check, the adapter and the statistics
     * reports.
     */
    private Activity activity;
    private FilterChain infoListener;

    private UserCenterOtherAdapter adapter;
    private GridView gridView;
    ActionCallback actionListener;

    public static UserCenterOtherFragment newInstance() {
        return new UserCenterOtherFragment();
    }

    public UserCenterOtherFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_user_center_other, container, false);
        initViews(view);
        setupListeners();

        // Passes a string resource id and a false flag to the host as soon as the view is built.
        // actionListener was set in onAttach, so it is non-null here.
        ValueHolder valueHolder = new ValueHolder();
        valueHolder.setCount(R.string.user_center_other);
        valueHolder.setEnabled(false);
        actionListener.onResult(valueHolder);

        return view;
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.user_center_other);
        int screenOrientation = UiHelper.getInstance().getScreenOrientation(activity);
        // Any orientation other than portrait, including an undefined one, gets four columns.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(4);
        }

        adapter = new UserCenterOtherAdapter(activity);

        // A retry count of zero hides the real-name item. Any other value, including a negative
        // one, shows it.
        int retryCount = UserState.getRetryCount();

        boolean realNameVisible = retryCount != 0;

        adapter.setRealNameVisible(realNameVisible);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Both footer views sit inside the same included layout, so each lookup goes through that
        // container first.
        TextView serviceWeixinTv = (TextView) view.findViewById(R.id.user_center_other_common_bottom).findViewById(R.id.other_service_weixin_tv);

        serviceWeixinTv.setOnClickListener(new ServiceContactClickListener(this));

        TextView versionTv = (TextView) view.findViewById(R.id.user_center_other_common_bottom).findViewById(R.id.app_version);
        versionTv.setText("当前版本号：" + SdkConstants.getSdkVersion());

        String userToken = UserState.getUserToken();

        if (userToken != null) {
            TextView tvUserService = (TextView) view.findViewById(R.id.user_center_other_common_bottom).findViewById(R.id.user_service_qq);
            tvUserService.setText("在线客服号：" + UserState.getUserToken());
        }
    }

    private void setupListeners() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    public void setInfoListener(FilterChain infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem's result is unboxed to the string resource id that identifies the item, so
        // matching does not depend on the grid position.
        int stringId = (int) adapter.getItem(position);

        // An id that matches none of these branches is ignored without error.
        if(stringId == R.string.user_center_real_name_authentication){
            Intent intent = new Intent(getActivity(), RealNameAuthActivity.class);
            // Extras for the real-name activity: a true close flag and a source value of 1.
            intent.putExtra("KEY_CAN_CLOSE", true);
            intent.putExtra("KEY_FROM", 1);
            startActivity(intent);
        }else if(stringId == R.string.user_center_security_center){
            // Security center and password change go straight to the host as 2010 and 2014 without
            // a statistics event. The last three items report events 103, 104 and 105 first.
            actionListener.onResult(2010);
        }else if(stringId == R.string.user_center_modify_password){
            actionListener.onResult(2014);
        }else if(stringId == R.string.user_center_recharge_record){
            reportEvent("103");
            actionListener.onResult(2018);
        }else if(stringId == R.string.user_center_custom_record){
            reportEvent("104");
            actionListener.onResult(2019);
        }else if(stringId == R.string.user_center_logout){
            reportEvent("105");
            actionListener.onResult(6025);
        }
    }

    /**
     * Every event from this screen is filed under category 15 with the given code. For example,
     * logout sends category 15 with code 105.
     */
    public void reportEvent(String eventCode) {
      StatisticsReporter.reportEvent(activity,"15",eventCode);
    }
}
