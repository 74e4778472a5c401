/*
 * Shows the account centre: balance, VIP level and badge counts, a grid of shortcuts, and a
 * self-scrolling banner of notices. onCreate reads the account name and token that newInstance
 * stored. onCreateView inflates the layout once and builds the banner from
 * UserState.getChannelList(), and onStart sends the user-info request whose callback fills the
 * views on the UI thread. onResume starts an AutoScrollRunnable thread that pages the banner until
 * onPause sets pausedFlag. Each banner view's tag indexes the parallel arrays clickUrls,
 * actionTypes, noticeIds and viewedFlags, and onPause reports the viewed flags and clears them.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.garsarix.paysdk.InitManager;
import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.BannerAdapter;
import com.garsarix.paysdk.adapter.UserCenterMiddleAdapter;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.custom.MyViewPager;
import com.garsarix.paysdk.databean.GetUserInfoData;
import com.garsarix.paysdk.databean.NoticeMessage;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.dispatch.RequestManager;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.ui.activity.GiftBagActivity;
import com.garsarix.paysdk.ui.activity.MessageActivity;
import com.garsarix.paysdk.ui.activity.RechargeActivity;
import com.garsarix.paysdk.ui.activity.RechargeReCardAct;
import com.garsarix.paysdk.ui.activity.VoucherActivity;
import com.garsarix.paysdk.ui.activity.WebViewActivity;
import com.garsarix.paysdk.util.AppLauncher;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends Fragment implements OnClickListener, OnItemClickListener {

    private TextView accountNameView;
    TextView moneyView;
    private TextView coinView;
    TextView vipView;
    private GridView middleGrid;

    /**
     * 自动轮播条显示图片
     */
    int currentIndex;

    /**
     * 小圆点容器
     */
    LinearLayout pointsLayout;

    /**
     * 滑动的ViewPager
     */
    MyViewPager bannerPager;

    /**
     * 图片资源集合
     */
    String[] imageUrls;

    /**
     * 点击链接集合
     */
    private String[] clickUrls;

    /**
     * 公告的跳转类型集合
     */
    private int[] actionTypes;

    /** 公告id集合 */
    private int[] noticeIds;

    /**
     * One entry per banner: set to 1 in onResume for the page on screen when the fragment comes
     * back from a pause, and zeroed in onPause after being reported.
     */
    int[] viewedFlags;

    private String accountName;
    private String token;
    private TextView tipView;
    /**
     * Holds the banner ImageViews; with one or two banners it holds twice bannerCount views,
     * otherwise exactly bannerCount.
     */
    private ArrayList bannerViews;
    private BannerAdapter bannerAdapter;
    /**
     * Number of channels loaded in setupBanner; it stays 0 when there are none, which turns off
     * the viewed-flag update and auto scroll in onResume.
     */
    private int bannerCount;
    private UserCenterPageListener pageChangeListener;
    /**
     * Set in onCreateView; onStart and all callbacks read it, so they rely on the view having been
     * created first.
     */
    FragmentActivity activity;
    /**
     * Written on the UI thread and read by the scroll thread, hence volatile; it is true from
     * onPause until the next onResume.
     */
    volatile boolean pausedFlag = false;
    private Thread scrollThread;
    /**
     * Set in onAttach and cleared in onDetach.
     */
    ActionCallback interactionListener;
    private FilterChain requestListener;
    UserCenterMiddleAdapter gridAdapter;

    /**
     * 横屏显示方式
     */
    int screenType = 0;

    /**
     * Cached after the first inflation so onCreateView can hand back the same view again.
     */
    private View rootView;

    /**
     * Arguments survive fragment recreation, which is why the two strings travel in a Bundle and
     * not through fields.
     */
    public static UserCenterFragment newInstance(String accountName, String token) {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        args.putString("account_name", accountName);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onCreate()");
        }
        Bundle args = getArguments();
        // Without arguments both strings stay null, and loadUserInfo sends those nulls.
        if (args != null) {
            accountName = args.getString("account_name");
            token = args.getString("token");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onStart()");
        }
        // Runs on every start, so the user info is refreshed each time the fragment becomes
        // visible again.
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onResume()");
        }
        // Only when returning from onPause with banners: the pager position is reduced modulo
        // bannerCount to get the data index on screen. For example, position 1073741825 with 3
        // banners gives 1073741825 % 3 = 2, and that flag is marked viewed.
        if (bannerCount != 0 && pausedFlag == true) {
            int n = bannerPager.getCurrentItem();
            n = n % bannerCount;
            viewedFlags[n] = 1;
        }
        /** 开启自动轮播 */
        pausedFlag = false;
        // Clearing the flag first also lets a thread from before the pause that is still sleeping
        // keep running, and startAutoScroll then starts no second one; a single banner never
        // auto-scrolls.
        if (bannerCount > 1) startAutoScroll();
    }

    /**
     * 开启自动轮播
     */
    private void startAutoScroll() {
        // A new thread starts only when the previous one has ended. It stops at its first tick
        // after onPause sets pausedFlag.
        if (scrollThread != null && scrollThread.isAlive()) return;
        scrollThread = new Thread(new AutoScrollRunnable(this));
        scrollThread.start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onCreateView()");
        }
        activity = getActivity();

        screenType = UiHelper.getInstance().getScreenOrientation(activity);
        ValueHolder titleHolder = new ValueHolder();
        titleHolder.setCount(R.string.user_center);
        titleHolder.setEnabled(true);
        titleHolder.setLabel("UserCenterFragment");
        // Sends the host a ValueHolder with the title resource and this fragment's label on every
        // call, even when the cached view is returned below. interactionListener is set here
        // because onAttach ran first or threw.
        interactionListener.onResult(titleHolder);

        // screenType 0 picks fragment_user_center_land, 1 picks fragment_user_center, and any
        // other value keeps the _land default.
        int layoutId = R.layout.fragment_user_center_land;
        if (screenType == 0) {
            layoutId = R.layout.fragment_user_center_land;
        } else if (screenType == 1) {
            layoutId = R.layout.fragment_user_center;
        }

        // Once inflated, the same view is returned, so the views, banner and image requests are
        // built only once per fragment instance, and a later change in screenType doesn't change
        // the layout.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(layoutId, container, false);
        // bindViews must come first, because setupBanner uses bannerPager and pointsLayout.
        bindViews(rootView);

        setupBanner();

        afterViewsBound();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can't be added while it still has a parent, so the cached view is detached here
        // to let the next onCreateView attach it again.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 启动前，处理ViewPager
     */
    private void setupPager() {
        pageChangeListener = new UserCenterPageListener(this);
        bannerPager.setOnPageChangeListener(pageChangeListener);

        // 默认选中中间位置的item
        int item = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerViews.size();
        // item is a multiple of the view count just below Integer.MAX_VALUE / 2, so it maps to
        // view 0. For example, with 4 views, 1073741823 - 1073741823 % 4 = 1073741820.
        bannerPager.setCurrentItem(item);
        // Lights the dot at currentIndex; every dot was added disabled in setupBanner.
        pointsLayout.getChildAt(currentIndex).setEnabled(true);
    }

    private void setupBanner() {
        List channels = UserState.getChannelList();
        // With no channels the pager is hidden and the arrays stay null; onResume, onPause and
        // reportViewedBanners each check for that.
        if (channels == null) {
            bannerPager.setVisibility(View.GONE);
            return;
        }
        if (channels.size() == 0) {
            bannerPager.setVisibility(View.GONE);
            return;
        }

        // The five arrays share one index, the channel's position in the list.
        bannerCount = channels.size();
        imageUrls = new String[bannerCount];
        clickUrls = new String[bannerCount];
        actionTypes = new int[bannerCount];
        noticeIds = new int[bannerCount];
        viewedFlags = new int[bannerCount];

        for (int i = 0; i < bannerCount; i++) {
            NoticeMessage channel = (NoticeMessage) channels.get(i);
            // screenType 1 takes getLandscapeImageUrl, and any other value takes
            // getPortraitImageUrl.
            if (screenType == 1) {
                imageUrls[i] = channel.getLandscapeImageUrl();
            } else {
                imageUrls[i] = channel.getPortraitImageUrl();
            }

            clickUrls[i] = channel.getClickUrl();
            actionTypes[i] = channel.getActionType();
            noticeIds[i] = channel.getNoticeId();
        }

        bannerViews = new ArrayList();

        int size = imageUrls.length;

        // With one or two banners the views are doubled, each tagged with its data index i %
        // bannerCount; for example, 2 banners give 4 views tagged 0, 1, 0, 1 that download 2
        // images twice. The dot loop starts at bannerCount, so still only bannerCount dots are
        // added.
        if (bannerCount <= 2) {
            int finalSize = bannerCount * 2;
            for (int i = 0; i < finalSize; i++) {
                ImageView view = new ImageView(activity);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                view.setTag((i % bannerCount));
                view.setScaleType(ScaleType.FIT_XY);
                view.setOnClickListener(this);
                view.setImageResource(R.drawable.user_center_default);
                bannerViews.add(view);
                // The placeholder drawable stays until the download arrives through
                // ImageLoadCallback.
                loadBannerImage(view, imageUrls[i % bannerCount]);
            }
            for (int i = bannerCount; i < finalSize; i++) {
                View pointView = new View(activity);
                LayoutParams params = new LayoutParams(20, 20);
                params.leftMargin = 20;
                pointView.setBackgroundResource(R.drawable.point_background_selector);
                pointView.setLayoutParams(params);
                pointView.setEnabled(false);
                pointsLayout.addView(pointView); // 添加底部点
            }

        } else {
            // 初始化图片资源
            for (int i = 0; i < size; i++) {
                // From three banners on, one view and one dot are made per banner, and the view is
                // tagged with its index.
                ImageView view = new ImageView(activity);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                view.setTag(i);
                view.setScaleType(ScaleType.FIT_XY);
                view.setOnClickListener(this);
                view.setImageResource(R.drawable.user_center_default);
                bannerViews.add(view);
                loadBannerImage(view, imageUrls[i]);

                // 添加底部点 借助view
                View pointView = new View(activity);
                LayoutParams params = new LayoutParams(20, 20);
                params.leftMargin = 20;
                pointView.setBackgroundResource(R.drawable.point_background_selector);
                pointView.setLayoutParams(params);
                pointView.setEnabled(false);
                pointsLayout.addView(pointView); // 添加底部点
            }
        }

        /**图片数量为1时禁止滑动*/
        if (bannerCount == 1) {
            bannerPager.setNoScroll(true);
        } else {
            bannerPager.setNoScroll(false);
        }

        bannerAdapter = new BannerAdapter(bannerViews);
        // The adapter must be set before setupPager sets the current item.
        bannerPager.setAdapter(bannerAdapter);

        setupPager();
    }

    private void loadBannerImage(ImageView imageView, String url) {
        // The reply goes to this view's own ImageLoadCallback, so each image lands on the view it
        // was requested for.
        RequestManager.getInstance().send(activity, url, new ImageLoadCallback(this, imageView));
    }

    void showBannerBitmap(final ImageView imageView, final byte[] pictureBuffer) {
        // Decoding and setting the bitmap are posted with runOnUiThread, because views may only be
        // changed on the UI thread.
        activity.runOnUiThread(new SetBitmapRunnable(this, pictureBuffer, imageView));
    }

    private void loadUserInfo() {
        // The dialog is closed by UserInfoUpdateRunnable after a successful reply, or by onPause.
        DialogHelper.showLoading(activity);
        BankCardParam apiParams = new BankCardParam();
        // The account name and token go into BankCardParam's card number and card holder fields.
        apiParams.setCardNumber(accountName);
        apiParams.setCardHolder(token);
        // requestListener is whatever setRequestListener last set, or null if it was never called.
        RequestDispatcher.getInstance().sendRequest(activity, apiParams, new UserInfoCallback(this), requestListener);
    }

    void updateUserInfoUi(GetUserInfoData userData) {
        activity.runOnUiThread(new UserInfoUpdateRunnable(this, userData));
    }

    /**
     * Stores whether the security red point should show, which is true only when the user has
     * neither a mobile number nor an email. Returns true if storing threw, which makes
     * UserInfoUpdateRunnable stop before touching any view.
     */
    boolean updateSecurityRedPoint(UserInfo userInfo) {
        boolean errorFlag = false;
        try {
            if (TextUtils.isEmpty(userInfo.getMobile()) && TextUtils.isEmpty(userInfo.getEmail())) {
                SharedPrefs.putBoolean(activity, "show_security_red_point", true);
            } else {
                SharedPrefs.putBoolean(activity, "show_security_red_point", false);
            }
        } catch (Exception e) {
            errorFlag = true;
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterFragment", "run() exception = " + e);
            }
        }
        return errorFlag;
    }

    private void bindViews(View view) {
        accountNameView = (TextView) view.findViewById(R.id.user_center_account_name_tv);
        // The account label is set once here from UserUtils.getDisplayName(), not from the
        // user-info reply.
        String accountText = UserUtils.getDisplayName();
        accountNameView.setText("云帆账号：" + accountText);
        vipView = (TextView) view.findViewById(R.id.user_center_vip_tv);
        moneyView = (TextView) view.findViewById(R.id.user_center_money_tv);
        coinView = (TextView) view.findViewById(R.id.user_center_coin_tv);

        middleGrid = (GridView) view.findViewById(R.id.user_center_middle);
        gridAdapter = new UserCenterMiddleAdapter(activity);
        middleGrid.setAdapter(gridAdapter);
        middleGrid.setOnItemClickListener(this);
        // Move events on the grid are consumed so it doesn't scroll, while taps still reach
        // onItemClick.
        middleGrid.setOnTouchListener(new MoveBlockingTouchListener(this));

        bannerPager = (MyViewPager) view.findViewById(R.id.user_center_viewpager);
        int displayHeight;
        // The pager height comes from the scaled width when screenType is 1, and from the scaled
        // height otherwise.
        if (screenType == 1) {
            displayHeight = Utils.getScaledWidth(activity);
        } else {
            displayHeight = Utils.getScaledHeight(activity);
        }
        bannerPager.setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, displayHeight));

        tipView = (TextView) view.findViewById(R.id.user_center_tv);
        pointsLayout = (LinearLayout) view.findViewById(R.id.user_center_points);
    }

    private void afterViewsBound() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onAttach()");
        }
        // Any context that doesn't implement ActionCallback throws, so the fragment can't be
        // attached to it.
        if (context instanceof ActionCallback) {
            interactionListener = (ActionCallback) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onDetach()");
        }
        interactionListener = null;
    }

    /**
     * Must be called before onStart for the listener to reach the first user-info request.
     */
    public void setRequestListener(FilterChain requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Maps grid positions to actions, and the mapping depends on the coin-support flag. With it
     * there are six items at 0 to 5: RechargeActivity, VoucherActivity, RechargeReCardAct, the
     * gift bag, MessageActivity and the VIP page. Without it there are three at 0 to 2:
     * VoucherActivity, the gift bag and MessageActivity. Every handled position first reports its
     * event code through onSuccess.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            UserInfo info = UserState.getUserInfo();
            // With no stored user info yet, for instance before the first reply, every click does
            // nothing.
            if (info == null) return;
            // Only the value 1 selects the six-item mapping.
            boolean supportPlatformCoin = (info.isSupportHaimaCoin() == 1);
            if (supportPlatformCoin) {
                switch (position) {
                    case 0:
                        onSuccess("102");
                        // Opening the recharge page clears its stored red-point flag.
                        if (SharedPrefs.getBoolean(activity, "show_recharge_red_point", false)) {
                            SharedPrefs.putBoolean(activity, "show_recharge_red_point", false);
                        }
                        startActivityWithSource(RechargeActivity.class, 1);
                        break;
                    case 1:
                        onSuccess("104");
                        startActivityWithSource(VoucherActivity.class, 1);
                        break;
                    case 2:
                        onSuccess("117");
                        startActivityWithSource(RechargeReCardAct.class, 1);
                        break;
                    case 3:
                        onSuccess("118");
                        openGiftBag();
                        break;
                    case 4:
                        onSuccess("116");
                        startActivityWithSource(MessageActivity.class, 1);
                        break;
                    case 5:
                        onSuccess("103");
                        if (SharedPrefs.getBoolean(activity, "show_vip_red_point", false)) {
                            SharedPrefs.putBoolean(activity, "show_vip_red_point", false);
                        }
                        openVipPage();
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        onSuccess("104");
                        startActivityWithSource(VoucherActivity.class, 1);
                        break;
                    case 1:
                        onSuccess("118");
                        openGiftBag();
                        break;
                    case 2:
                        onSuccess("116");
                        startActivityWithSource(MessageActivity.class, 1);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception, including a failing activity start, is logged and the click is
            // dropped.
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterFragment", " onItemClick() exception = " + e);
            }
        }
    }

    /**
     * Reports a grid click as an event of type "2" with the item's code.
     */
    public void onSuccess(String plan) {
        // 充值统计
        StatisticsReporter.reportEvent(activity, "2", plan);
    }

    private void openGiftBag() {
        Intent intent = new Intent(activity, GiftBagActivity.class);
        activity.startActivity(intent);
    }

    private void openVipPage() {
        String senUrl = "";
        try {
            // If the user info or the URL can't be obtained, the page opens with an empty URL.
            senUrl = UserUtils.buildAccountUrl(UserState.getUserInfo().getLoginName());
        } catch (Exception e) {
            e.printStackTrace();
            if (FeatureFlags.isTestMode()) {
                HMLogger.logDebug("UserCenterFragment", "openWebViewActivity() " + e);
            }
        }
        UserUtils.openWebView(activity, activity.getString(R.string.vip_title), senUrl);
    }

    public void startActivityWithSource(Class target, int source) {
        Intent intent = new Intent();
        intent.setClass(activity, target);
        // Every launch carries the source value and the current UserState user info; setFlags
        // below replaces any earlier flags with FLAG_ACTIVITY_CLEAR_TASK.
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putParcelable("user_info", UserState.getUserInfo());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The tag is the data index set in setupBanner, so doubled views of the same banner lead
        // to the same action.
        int n = (Integer) v.getTag();
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onClick() index = " + n);
        }
        int type = actionTypes[n];
        int noticeId = noticeIds[n];
        // The click is reported with the notice id before the action runs, even for an unknown
        // type.
        StatisticsReporter.reportEvent(activity, "2", "122", noticeId);

        switch (type) {
            /** 1.webView 打开 url */
            case 0x01:
                // A missing URL skips the web view.
                if (clickUrls[n] == null) break;
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("click_url", clickUrls[n]);
                // The title is read again from UserState's channel list at the same index, so that
                // list must not have changed since setupBanner.
                intent.putExtra("title", ((NoticeMessage) UserState.getChannelList().get(n)).getTitle());
                startActivity(intent);
                break;
            /** 2.发起充值 */
            case 0x02:
                if (PayInsideCaller.getInstance().isLoggedIn() && UserState.getUserInfo().isSupportHaimaCoin() == 1) {
                    Intent rechargeIntent = new Intent(activity, RechargeActivity.class);
                    startActivity(rechargeIntent);
                }
                break;
            /** 3.启动APP */
            case 0x03:
                /** 优先启动已安装的客户端 */
                if (AppLauncher.isAppInstalled(activity.getApplication(), "com.haimayunwan")) {
                    AppLauncher.launchApp(activity, "com.haimayunwan");
                }
                /** 其次启动助手应用 */
                else if (AppLauncher.isAppInstalled(activity.getApplication(), "me.haima.androidassist")) {
                    AppLauncher.launchApp(activity, "me.haima.androidassist");
                }
                /** 都没安装时, 打开下载页 */
                else {
                    AppLauncher.openUrl(activity, InitManager.getInstance().getDownloadUrl());
                }
                break;
            /** 4.打开 url */
            case 0x04:
                AppLauncher.openUrl(activity, clickUrls[n]);
                break;
            // Unknown types have still been reported above.
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("UserCenterFragment", "onDestroy()");
        }
        super.onDestroy();
    }

    /**
     * Builds noticeId-flag pairs joined by commas and reports them as event "121". For example,
     * noticeIds {7, 9} with viewedFlags {1, 0} give "7-1,9-0" once the last comma is cut off.
     */
    private void reportViewedBanners() {
        String sb = "";
        // Without banners nothing is reported.
        if (noticeIds == null) return;
        for (int i = 0; i < noticeIds.length; i++) {
            sb += noticeIds[i];
            sb += "-";
            sb += viewedFlags[i];
            sb += ",";
        }
        if (sb != "") {
            sb = sb.substring(0, sb.length() - 1);
        }
        StatisticsReporter.reportEvent(activity, "2", "121", sb);
    }

    @Override
    public void onPause() {
        // Closes the loading dialog even if the user-info reply hasn't arrived.
        DialogHelper.dismissLoading();
        // The scroll thread stops at its next check, at most about two seconds later.
        pausedFlag = true;
        // Reporting before clearing means each resumed period is counted on its own.
        reportViewedBanners();
        if (viewedFlags != null) {
            for (int i = 0; i < viewedFlags.length; i++) {
                viewedFlags[i] = 0;
            }
        }
        super.onPause();
    }
}
