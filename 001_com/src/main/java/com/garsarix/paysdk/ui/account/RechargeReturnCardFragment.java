/*
 * Shows the user's props in a pull list that pages through results, and lets the user use a
 * selected one. Each load goes through loadProps with a page type: 1 for the first load from
 * onStart, 2 for a pull-down and 3 for a pull-up, the last two set by PullRefreshHandler.
 * RechargeReturnCardCallback turns each reply into message 6015 for RechargeReturnCardHandler. The
 * handler changes the list, the no-data layout and the bottom bar through this fragment's
 * package-private fields. With no data, a link in the hint opens a web page.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.RechargeReturnAdapter;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.library.PullToRefreshListView;
import com.garsarix.paysdk.library.RefreshMode;
import com.garsarix.paysdk.dispatch.PayRequestManager;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.payparams.PageParam;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.UserUtils;

public class RechargeReturnCardFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; both the title and the use button report through
     * it.
     */
    ActionCallback listener;
    private UserInfo userInfo;
    private FilterChain requestContext;

    FragmentActivity activity;
    Handler handler;

    PullToRefreshListView listView;
    RechargeReturnAdapter adapter;

    private Button useButton;
    /**
     * The page sent with each request. The first load and a pull-down reset it to 0, and
     * PullRefreshHandler raises it before each pull-up.
     */
    int pageIndex = 0;
    /**
     * canRefresh and canLoadMore are set by PullRefreshHandler before a request and cleared by the
     * handler when it applies a result, so only the first reply to each pull changes the adapter.
     */
    boolean canRefresh = true;
    boolean canLoadMore = true;

    LinearLayout noDataLayout;
    RelativeLayout bottomLayout;
    /**
     * Holds the total count from the last non-null reply; the use button passes it to the host
     * together with the card.
     */
    int propType;

    public static RechargeReturnCardFragment newInstance(UserInfo params) {
        RechargeReturnCardFragment fragment = new RechargeReturnCardFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    public RechargeReturnCardFragment() {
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

        handler = new RechargeReturnCardHandler(this, activity.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * Loads only when the adapter is empty, so coming back to the fragment keeps the pages already
     * loaded and just redraws them.
     */
    private void refresh() {
        if (adapter.isListEmpty()) {
            DialogHelper.showLoading(activity);
            pageIndex = 0;
            loadProps(1);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * pageType is not put into the request; it only travels with the callback so the handler knows
     * how to apply the reply.
     */
    void loadProps(final int pageType) {
        PageParam params = new PageParam();
        params.setTitle(userInfo.getLoginName());
        params.setPage(pageIndex);
        params.setSort(userInfo.getToken());
        params.setSize(1);

        PayRequestManager.getInstance().sendPayRequest(
                activity, params, requestContext, new RechargeReturnCardCallback(this, pageType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_props, container, false);
        bindViews(view);
        setupUseButton();

        ValueHolder titleHolder = new ValueHolder();
        titleHolder.setCount(R.string.my_props);
        listener.onResult(titleHolder);

        return view;
    }

    private void bindViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.recharge_return_card_list);
        noDataLayout = (LinearLayout) view.findViewById(R.id.recharge_return_card_no_data_ll);
        useButton = (Button) view.findViewById(R.id.recharge_return_card_use_bt);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.recharge_return_card_bottom_ll);

        adapter = new RechargeReturnAdapter(activity);
        listView.setMode(RefreshMode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullRefreshHandler(this));

        setupNoDataHint(view);
    }

    private void setupNoDataHint(View view) {
        TextView hintView = (TextView) view.findViewById(R.id.recharge_return_card_no_data_tv);
        String noDataHint = activity.getString(R.string.recharge_return_card_no_data);
        SpannableString noDataSpannable = new SpannableString(noDataHint);

        ClickableSpan linkClickable = new ReturnCardLinkSpan(this);
        // Characters 21 to 28 of the no-data string become the link, so that string resource must
        // be at least 28 characters long or setSpan throws.
        noDataSpannable.setSpan(linkClickable, 21, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        hintView.setText(noDataSpannable);
        // Without LinkMovementMethod the span would be drawn but would not react to taps.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called from ReturnCardLinkSpan. It builds the account URL from the logged-in user's name in
     * UserState, not from this fragment's userInfo.
     */
    final void openVipPage() {
        String webUrl = "";
        try {
            webUrl = UserUtils.buildAccountUrl(UserState.getUserInfo().getLoginName());
        } catch (Exception e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("RechargeReturnCardFrag", "openWebViewActivity() " + e);
            }
        }

        UserUtils.openWebView(
                activity,
                activity.getString(R.string.vip_title),
                webUrl);
    }

    private void setupUseButton() {
        useButton.setOnClickListener(new UseCardClickListener(this));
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
    public void onPause() {
        DialogHelper.dismissLoading();
        super.onPause();
    }

}
