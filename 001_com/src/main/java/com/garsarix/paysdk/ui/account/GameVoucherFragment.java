/*
 * Shows the user's game vouchers in a pull-to-refresh list, with a no-data view and, for source 2,
 * a bottom "use now" bar. `onCreate` reads the user and source and creates a `GameVoucherHandler`
 * on the main looper. `onStart` clears the voucher red-point preference and, if the adapter is
 * empty, shows a loading dialog and requests vouchers with type 1. Pull events reach
 * `PayRequestCallback`. Each request goes through `GameVoucherCallback`, which posts message 6020
 * with the type, and the handler then sets or appends the data and ends the refresh.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.GameVoucherAdapter;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.library.RefreshMode;
import com.garsarix.paysdk.library.PullToRefreshListView;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.payparams.RangeParam;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SharedPrefs;

public class GameVoucherFragment extends Fragment {
    FragmentActivity activity;
    PullToRefreshListView refreshListView;
    LinearLayout noDataView;
    /**
     * Sent as the step of each voucher request.
     */
    int offset = 0;
    /**
     * Set to false by the handler after the first non-empty replace result; while it is false,
     * later replace results are not applied.
     */
    boolean firstLoad = true;
    /**
     * Set to false by the handler after the first non-empty append; later append results are then
     * dropped.
     */
    boolean canLoadMore = true;
    /**
     * Created in `onCreate` on the main looper; the callback posts 6020 results here.
     */
    Handler handler;
    GameVoucherAdapter adapter;
    ActionCallback listener;
    private UserInfo userInfo;
    private FilterChain dialog;
    /**
     * 来源标识，-1 为初始值；为 2 时显示底部立即使用栏
     */
    private int source = -1;

    public GameVoucherFragment() {
    }

    public static GameVoucherFragment newInstance(UserInfo userInfo, int source) {
        GameVoucherFragment fragment = new GameVoucherFragment();
        Bundle args = new Bundle();
        args.putParcelable("user_info", userInfo);
        args.putInt("source", source);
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
            // `newInstance` always stores "source"; if a bundle lacks it, `getInt` gives 0, which
            // means no bottom bar.
            source = arguments.getInt("source");
        }
        handler = new GameVoucherHandler(this, activity.getMainLooper());

    }

    @Override
    public void onStart() {
        super.onStart();
        // 取消代金券红点
        try {
            // The red-point flag is cleared in a try block so a preference failure does not stop
            // the refresh below.
            SharedPrefs.putBoolean(activity, "show_voucher_red_point", false);
        } catch (Exception e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("GameVoucherFragment", "onStart() exception = " + e);
            }
        }
        refresh();
    }

    private void refresh() {
        // `adapter` comes from `bindViews`, which runs in `onCreateView` before `onStart`.
        if (adapter.isVoucherListEmpty()) {
            DialogHelper.showLoading(activity);
            // Type 1 makes the handler dismiss the loading dialog and either show the list or show
            // the no-data view.
            requestVouchers(1);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * `requestType` is not sent to the server; it only travels through `GameVoucherCallback` back
     * to the handler to pick how the result is applied.
     */
    void requestVouchers(int requestType) {
        final RangeParam param = new RangeParam();
        param.setLabel(userInfo.getLoginName());
        param.setStep(offset);
        param.setUnit(userInfo.getToken());
        param.setMinValue(0);
        // The range is 0 to 2 when `source` is 2, and 0 to 1 otherwise; for example, the default
        // `source` of -1 gives a maximum of 1.
        param.setMaxValue(source == 2 ? 2 : 1);
        PayRequestManager.getInstance().sendPayRequest(activity, param, dialog, new GameVoucherCallback(this, requestType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_voucher, container, false);
        bindViews(rootView);
        initData();
        // 设置title信息
        ValueHolder titleInfo = new ValueHolder();
        titleInfo.setCount(R.string.game_voucher);
        // Only the title resource id is set here, unlike the consume-record screen, which also
        // sets a flag and a label.
        listener.onResult(titleInfo);
        return rootView;
    }

    /**
     * 绑定视图布局
     *
     * @param rootView 根view
     */
    private void bindViews(View rootView) {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.game_voucher_content_lv);
        noDataView = (LinearLayout) rootView.findViewById(R.id.game_voucher_no_data_ll);
        RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(R.id.game_voucher_bottom_ll);
        Button instantUseButton = (Button) rootView.findViewById(R.id.game_voucher_instant_use_bt);
        // The bottom bar and its button are shown only for source 2; the click listener is
        // attached either way.
        if (source != 2) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        instantUseButton.setOnClickListener(new VoucherClickListener(this));


        adapter = new GameVoucherAdapter(activity, source);
        refreshListView.setAdapter(adapter);
        // Pull is enabled at both ends; `PayRequestCallback` receives the refresh events.
        refreshListView.setMode(RefreshMode.BOTH);

        refreshListView.setOnRefreshListener(new PayRequestCallback(this));

    }

    private void initData() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            listener = (ActionCallback) context;
        } else {
            // The host must implement `ActionCallback`, because `onCreateView` calls it with the
            // title.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setDialog(FilterChain dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPause() {
        // Closes any loading dialog left open by a pending first load when the screen pauses.
        DialogHelper.dismissLoading();
        super.onPause();
    }
}
