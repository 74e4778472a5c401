/*
 * Shows a user's recharge records in a list and reports the fragment's title to the hosting
 * activity. The host must implement ActionCallback, and onAttach throws otherwise. onCreateView
 * builds the views and the adapter. onStart then requests records when the adapter holds none, or
 * just redraws. RechargeRecordCallback parses the reply, and RechargeRecordHandler, created in
 * onCreate on the main looper, fills the adapter or shows the no-record hint; both reach this
 * fragment's package-private fields directly.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.RechargeRecordAdapter;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.payparams.NoticeParam;
import com.garsarix.paysdk.util.DialogHelper;

/**
 * 充值记录。
 */
public class RechargeRecordFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it can only be used while the fragment is
     * attached.
     */
    private ActionCallback listener;
    private UserInfo userInfo;
    /**
     * Passed unchanged to every request; it stays null unless setRequestContext is called before
     * onStart.
     */
    private FilterChain requestContext;

    FragmentActivity activity;
    Handler handler;

    RechargeRecordAdapter adapter;
    private ListView listView;
    TextView noRecordHint;

    /**
     * Stores the user under user_info. requestRecords reads the login name and token from it, so a
     * fragment built without these arguments has no userInfo to send.
     */
    public static RechargeRecordFragment newInstance(UserInfo params) {
        RechargeRecordFragment fragment = new RechargeRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    public RechargeRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            userInfo = args.getParcelable("user_info");
        }

        // Built here rather than in a field initializer because getActivity, and so its main
        // looper, is only available once the fragment is attached.
        handler = new RechargeRecordHandler(this, activity.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    private void refresh() {
        // Depends on onCreateView having created the adapter; in the fragment lifecycle onStart
        // comes after onCreateView.
        if (adapter.isRecordListEmpty()) {
            DialogHelper.showLoading(activity);
            requestRecords();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestRecords() {
        NoticeParam params = new NoticeParam();
        params.setNoticeContent(userInfo.getLoginName());
        params.setToken(userInfo.getToken());
        params.setNoticeType(1);

        PayRequestManager.getInstance().sendPayRequest(
                activity, params, requestContext, new RechargeRecordCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_record, container, false);
        bindViews(view);
        setup();

        ValueHolder titleHolder = new ValueHolder();
        titleHolder.setCount(R.string.recharge_record);
        titleHolder.setEnabled(false);
        titleHolder.setLabel("RechargeRecordFragment");
        listener.onResult(titleHolder);

        return view;
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.recharge_record_content_lv);
        noRecordHint = (TextView) view.findViewById(R.id.recharge_record_no_record_hint_tv);

        adapter = new RechargeRecordAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void setup() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ActionCallback) {
            listener = (ActionCallback) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setRequestContext(FilterChain requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        // Closes a loading dialog that may still be open if the fragment leaves the screen before
        // the reply arrives.
        DialogHelper.dismissLoading();
        super.onPause();
    }

}
