/*
 * Shows the logged-in user's consume records in a list, with a hint view when there are none.
 * `onCreate` reads the user from the arguments and creates a `ConsumeRecordHandler` on the main
 * looper. `onCreateView` builds the adapter and sends the title to the host. Each `onStart` either
 * re-renders the cached list or, when the adapter is empty, shows a loading dialog and sends a
 * request. The reply goes through `ConsumeRecordCallback` to the handler, which fills the adapter.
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
import com.garsarix.paysdk.adapter.ConsumeRecordAdapter;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.payparams.NoticeParam;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.util.DialogHelper;

public class ConsumeRecordFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Package-private so `ConsumeRecordHandler` can show or hide it.
     */
    TextView noRecordHint;
    FragmentActivity activity;
    private ActionCallback listener;
    Handler handler;
    ConsumeRecordAdapter adapter;
    private ListView listView;
    private UserInfo userInfo;
    /**
     * Passed into every request; it stays null unless `setDialog` is called before the first
     * `onStart`.
     */
    private FilterChain dialog;

    public ConsumeRecordFragment() {
    }

    public static ConsumeRecordFragment newInstance(UserInfo userInfo) {
        ConsumeRecordFragment fragment = new ConsumeRecordFragment();
        Bundle args = new Bundle();
        // The user is parcelled under "user_info"; `onCreate` reads it back, and `requestRecords`
        // needs it to be present.
        args.putParcelable("user_info", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            userInfo = (UserInfo) arguments.getParcelable("user_info");
        }
        // The handler is created with the activity's main looper, so messages posted from the
        // callback are handled on the UI thread.
        handler = new ConsumeRecordHandler(this, activity.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    private void refresh() {
        // `adapter` is created in `bindViews` during `onCreateView`, which runs before `onStart`,
        // so it exists here.
        if (adapter.isRecordListEmpty()) {
            DialogHelper.showLoading(activity);
            // Records are fetched only while the adapter holds none; once a list has been set,
            // returning to the screen just redraws it without a new request.
            requestRecords();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestRecords() {
        NoticeParam param = new NoticeParam();
        // The request carries the login name, the token and notice type 2; a missing user argument
        // would make these calls fail.
        param.setNoticeContent(userInfo.getLoginName());
        param.setToken(userInfo.getToken());
        param.setNoticeType(2);
        PayRequestManager.getInstance().sendPayRequest(activity, param, dialog, new ConsumeRecordCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_consume_record, container, false);
        bindViews(rootView);
        initData();
        // 设置title信息
        ValueHolder titleInfo = new ValueHolder();
        titleInfo.setCount(R.string.consume_record);
        titleInfo.setEnabled(false);
        titleInfo.setLabel("ConsumeRecordFragment");
        // `listener` is set in `onAttach`, which runs before `onCreateView`, so the title reaches
        // the host: the string resource id is set as the count, followed by a disabled flag and
        // this fragment's label.
        listener.onResult(titleInfo);
        return rootView;
    }

    /**
     * 绑定视图布局
     *
     * @param rootView 根view
     */
    private void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.consume_record_content_lv);
        noRecordHint = (TextView) rootView.findViewById(R.id.consume_record_no_record_hint_tv);
        adapter = new ConsumeRecordAdapter(activity);
        listView.setAdapter(adapter);
        // 监听item事件
        listView.setOnItemClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement `ActionCallback`; any other host makes attaching fail with a
        // `RuntimeException`.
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
    public void onPause() {
        // The loading dialog is closed on pause, so a request still in flight does not leave it
        // over another screen.
        DialogHelper.dismissLoading();
        super.onPause();
    }

    /**
     * Must be called before `onStart` for the first request to use it.
     */
    public void setDialog(FilterChain dialog) {
        this.dialog = dialog;
    }
}
