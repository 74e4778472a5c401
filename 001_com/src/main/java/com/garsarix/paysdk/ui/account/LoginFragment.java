/*
 * Drives the SDK login screen. It lays out the account, password and third-party login controls,
 * fills the account field from locally stored records and may start an automatic token login once
 * data is loaded. Password, token, guest and third-party logins each send a request through
 * RequestDispatcher, with a callback that reports back into this fragment. After a successful
 * login the fragment does one of three things: it shows a randomly chosen message dialog, shows a
 * one-time security dialog, or notifies PayCallbacks and finishes the host activity. The static
 * skipAutoLogin flag is set by failed token logins and cleared on detach, and it stops initData
 * from retrying automatic login.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.adapter.HistoryUserInfoAdapter;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.constants.NotifyConstants;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.custom.LoadingDialogBuilder;
import com.garsarix.paysdk.custom.StyledDialog;
import com.garsarix.paysdk.databean.ApiResult;
import com.garsarix.paysdk.databean.ImageTextMessage;
import com.garsarix.paysdk.databean.ImageTextMessageContent;
import com.garsarix.paysdk.databean.LoginData;
import com.garsarix.paysdk.databean.PayChannel;
import com.garsarix.paysdk.databean.ThirdLoginInfo;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.databean.UserRecordBean;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.enter.UserState;
import com.garsarix.paysdk.exception.HMPayException;
import com.garsarix.paysdk.caller.AuthManager;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.caller.UserRecordStore;
import com.garsarix.paysdk.caller.WeChatLoginHelper;
import com.garsarix.paysdk.dispatch.RequestDispatcher;
import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.BareParam;
import com.garsarix.paysdk.g.b.apiparams.ContactParam;
import com.garsarix.paysdk.g.b.apiparams.ResultParam;
import com.garsarix.paysdk.qzone.QzoneActivity;
import com.garsarix.paysdk.qzone.QzonePayManager;
import com.garsarix.paysdk.ui.base.BaseFragment;
import com.garsarix.paysdk.ui.dialog.SecurityDialogFragment;
import com.garsarix.paysdk.util.DeviceInfoUtils;
import com.garsarix.paysdk.util.DialogHelper;
import com.garsarix.paysdk.util.HmLogger;
import com.garsarix.paysdk.util.SdkConstants;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements OnClickListener{

	EditText accountEdit;
	private EditText passwordEdit;
	Button loginButton;
	ImageView accountSwitchIcon;
	private CheckBox autoLoginCheck;

	private TextView weixinServiceText;
	private ImageView weixinLoginIcon, thirdLoginIcon;
	ImageView qzoneLoginIcon;
	/**
	 * Request configuration handed to most RequestDispatcher calls and to the WeChat and Alipay
	 * helpers; setLoginConfig must supply it before onAttach, which passes it to the WeChat
	 * helper.
	 */
	private FilterChain loginConfig;
	private PopupWindow accountPopup;
	HistoryUserInfoAdapter accountAdapter;
	FragmentActivity activity;
	/**
	 * Saved account records. The first entry fills the account field and drives autoLogin; the
	 * list is rebuilt in initData and shrunk by removeAccount.
	 */
	private List savedAccounts;
	private WeChatLoginHelper weixinLoginHelper;
	ActionCallback listener;
	StyledDialog qzoneLoadingDialog = null;
	/**
	 * Static, so it is shared by every instance of this fragment; AccountLoginCallback sets it
	 * after a failed token login, initData reads it and onDetach resets it.
	 */
	static boolean skipAutoLogin = false;
	/**
	 * Both values are only read in this class, as extras for QzoneActivity, and are never assigned
	 * here; they are package-visible.
	 */
	String qzoneTargetId;
	String qzoneUrl;

	public static LoginFragment newInstance() {
		LoginFragment fragment = new LoginFragment();
		return fragment;
	}

	public LoginFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement ActionCallback, because initData, onRegister and
		// onForgetPassword report through it; any other host makes attaching throw.
		if (context instanceof ActionCallback) {
			listener = (ActionCallback) context;
			// The helper takes loginConfig as it stands at this moment, so setLoginConfig has to
			// come first; the receiver registered here is unregistered in onDetach.
			weixinLoginHelper = new WeChatLoginHelper(loginConfig);
			weixinLoginHelper.registerResponseReceiver(context);
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	protected int getPortraitLayout() {
		return R.layout.fragment_login;
	}

	@Override
	protected int getLandscapeLayout() {
		return R.layout.fragment_login_land;
	}


	@Override
	protected void saveState(Bundle outState) {

	}


	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {

	}


	@Override
	protected void initViews(View view) {
		// The cached activity is used by every request and by the callback classes in this
		// package; the views found here are read later by initData and the listeners.
		activity = getActivity();
		accountEdit = (EditText) findView(R.id.user_login_account_et);
		passwordEdit = (EditText) findView(R.id.user_login_password_et);
		accountSwitchIcon = (ImageView) findView(R.id.user_login_multi_account_switch_iv);
		accountSwitchIcon.setOnClickListener(this);
		autoLoginCheck = (CheckBox) findView(R.id.user_login_auto_login_cb);
		findView(R.id.user_login_forget_password_tv).setOnClickListener(this);

		loginButton = (Button) findView(R.id.user_login_affirm_bt);
		loginButton.setOnClickListener(this);

		findView(R.id.user_login_tourist_login_tv).setOnClickListener(this);
		findView(R.id.user_login_quick_register_bt).setOnClickListener(this);

		thirdLoginIcon = (ImageView) findView(R.id.user_login_third_login_icon);
		thirdLoginIcon.setOnClickListener(this);
		weixinLoginIcon = (ImageView) findView(R.id.user_login_third_login_weixin);
		weixinLoginIcon.setOnClickListener(this);
		qzoneLoginIcon = (ImageView) findView(R.id.user_login_third_login_qzone);
		qzoneLoginIcon.setOnClickListener(this);

		initCommonBottom();
		setupThirdLoginIcons();
		bindTextWatchers();
		autoLoginCheck.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
	}

	private void initCommonBottom() {
		View bottomView = findView(R.id.user_login_common_bottom);
		weixinServiceText = (TextView) bottomView.findViewById(R.id.user_login_service_weixin_tv);
		TextView serviceQqText = (TextView) bottomView.findViewById(R.id.user_login_service_qq);
		// The token from UserState is shown after a fixed label only when it is non-null;
		// otherwise the layout's own text stays.
		if(UserState.getUserToken() != null){
			serviceQqText.setText("在线客服号：" + UserState.getUserToken());
		}
		weixinServiceText.setOnClickListener(new ButtonClickListener(this));
	}



	

	@Override
	protected void initData() {
		// Reports the title string id and this fragment's label to the host before any data is
		// loaded.
		ValueHolder value = new ValueHolder();
		value.setCount(R.string.user_login);
		value.setLabel("LoginFragment");
		listener.onResult(value);

		savedAccounts = new ArrayList<>();

		// The records are copied into a fresh list, so removeAccount's removals change
		// savedAccounts rather than the list returned by the store.
		List tempRecords = UserRecordStore.getInstance().loadRecords(activity);

		if (tempRecords != null && !tempRecords.isEmpty()) {
			savedAccounts.addAll(tempRecords);
		}

		if (savedAccounts != null && !savedAccounts.isEmpty()) {
			//显示第一条账号信息
			UserRecordBean firstRecord = (UserRecordBean) savedAccounts.get(0);
			accountEdit.setText(firstRecord.getAccountName());
		}

		// The checkbox defaults to checked when no preference has been stored yet.
		autoLoginCheck.setChecked(SharedPrefs.getBoolean(getActivity(), "is_auto_login", true));

		updateAccountView();
		// Automatic login runs unless a token login has failed and onDetach has not yet cleared
		// the flag.
		if(!skipAutoLogin)
		autoLogin();
		QzonePayManager qzonePayManager = QzonePayManager.getInstance();
		// Clears any user info held by the Qzone manager each time data is loaded.
		qzonePayManager.setUserInfo(null);
	}

	private void bindTextWatchers() {
		// Both fields get a watcher holding this fragment; isInputValid is the check that needs
		// both to be non-empty.
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));

		passwordEdit.addTextChangedListener(new AccountTextWatcher(this));
	}

	/**
	 * True only when both the account and the password fields are non-empty.
	 */
	final boolean isInputValid() {
		return !TextUtils.isEmpty(getText(accountEdit)) && !TextUtils.isEmpty(getText(passwordEdit));
	}

	@Override
	public void onClick(View v) {
		int buttonId = v.getId();

		if (buttonId == R.id.user_login_affirm_bt) {
			// The typed password goes in the password slot; if it is empty, doLogin treats the
			// request as a token login with no token.
			loginWithPassword(getText(accountEdit), getText(passwordEdit));

		} else if (buttonId == R.id.user_login_quick_register_bt) {
			onRegister();

		} else if (buttonId== R.id.user_login_tourist_login_tv) {
			touristLogin();

		} else if (buttonId== R.id.user_login_third_login_icon) {
			loginWithAlipay();

		} else if (buttonId == R.id.user_login_third_login_weixin) {
			loginWithWeixin();

		} else if (buttonId == R.id.user_login_third_login_qzone) {
			StatisticsReporter.reportEvent(getActivity(), "1", "202");
			loginWithQzone();

		} else if (buttonId == R.id.user_login_multi_account_switch_iv) {
			showAccountList();

		} else if (buttonId == R.id.user_login_forget_password_tv) {
			onForgetPassword();

		} else if (buttonId == R.id.user_login_service_weixin_tv) {
			contactService();
		}
	}

	private void loginWithQzone() {
		// With no network connection the login-failure hint is toasted, and no dialog or activity
		// is started.
		if (!Utils.isNetworkConnected(getActivity())) {
			UiHelper.showLongToastText(getActivity(), Utils.getStringById(getActivity(), R.string.user_login_fail_hint));
			return;
		}

		HmLogger.e("=====QzoneLogin  开始=====");
		HmLogger.e(qzoneUrl);
		HmLogger.e(qzoneTargetId);

		// The loading dialog is kept in a package-visible field and is never dismissed in this
		// class.
		qzoneLoadingDialog = new LoadingDialogBuilder(getActivity()).createDialog();
		qzoneLoadingDialog.show();

		// The callback is registered before QzoneActivity starts, so it is already in place while
		// that activity runs.
		PayCallbacks.getInstance().setQzoneCallback(new QzoneLoginListener(this));

		Intent intent = new Intent(getActivity(), QzoneActivity.class);
		intent.putExtra("KEY_URL", qzoneUrl);
		intent.putExtra("KEY_TARGET_ID", qzoneTargetId);
		intent.putExtra("KEY_LOAD_TYPE", 1);
		startActivity(intent);
	}

	/**
	 * 通过微信平台进行登录的
	 */
	private void loginWithWeixin() {

		// A new listener is attached on each tap, and the current checkbox state is passed with
		// the login call.
		weixinLoginHelper.setAuthListener(new AccountResultListener(this));
		weixinLoginHelper.login(autoLoginCheck.isChecked(), activity);
	}

	/**
	 * 处理通过支付宝进行登录的
	 */
	private void loginWithAlipay() {

		StatisticsReporter.reportEvent(activity, "1", "107");

		// A new AuthManager is built on each tap with the shared loginConfig and the auto-login
		// choice.
		AuthManager authmanager = new AuthManager(activity, loginConfig);

		authmanager.setListener(new AccountInfoListener(this));
		authmanager.startAuth(autoLoginCheck.isChecked());
	}

	void postToMainThread(String code, String msg) {

		// May be called from any thread, because the runnable runs on the UI thread;
		// AlipayResultRunnable takes msg before code, the reverse of this method's parameters.
		activity.runOnUiThread(new AlipayResultRunnable(this, msg, code));

	}

	private void onForgetPassword() {

		StatisticsReporter.reportEvent(activity, "1", "103");
		listener.onResult(2008);

	}

	private void contactService() {
		StatisticsReporter.reportEvent(activity, "14", "101");
		UiHelper.getInstance().showQrCodeDialog(activity);

	}

	private void onRegister() {
		StatisticsReporter.reportEvent(activity, "1", "106");
		listener.onResult(2004);
	}

	/**
	 * A new adapter and popup are created on each open; the icon switches to the expanded drawable
	 * here, and AccountListDismissListener switches it back.
	 */
	private void showAccountList() {

		accountSwitchIcon.setImageResource(R.drawable.user_login_spread);
		RelativeLayout accountListAnchor = (RelativeLayout) findView(R.id.rl_login_info_container);
		accountAdapter = new HistoryUserInfoAdapter(activity, savedAccounts);
		accountPopup = UiHelper.getInstance().showPopupList(activity, accountListAnchor, accountAdapter);
		accountAdapter.setOnItemActionListener(new AccountSelectListener(this));
		accountPopup.setOnDismissListener(new AccountListDismissListener(this));
	}

	/**
	 * The list entry at position is removed only when the store returns 1 for the account name; an
	 * exception just prints a stack trace and keeps the list. The position must index
	 * savedAccounts.
	 */
	void removeAccount(UserRecordBean userRecord, int position) {
		try {
			int ret = UserRecordStore.getInstance().removeRecord(userRecord.getAccountName(), activity);
			if (ret == 1) {
				savedAccounts.remove(position);
			}
		} catch (HMPayException e) {
			e.printStackTrace();
		}

		// Afterwards the field shows the new first account with the cursor at its end, or is
		// cleared when no accounts remain.
		if (savedAccounts == null || savedAccounts.isEmpty()) {
			accountEdit.setText(null);

		} else {
			UserRecordBean firstRecord = (UserRecordBean) savedAccounts.get(0);
			accountEdit.setText(firstRecord.getAccountName());
			accountEdit.setSelection(firstRecord.getAccountName().length());
		}
	}


	public void setLoginConfig(FilterChain loginConfig) {
		this.loginConfig = loginConfig;
	}

	private void autoLogin() {

		// Automatic login needs a stored token and a first saved account with a non-empty name; if
		// either is missing it returns without sending anything.
		String token = UserRecordStore.getInstance().getToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}
		if (null == savedAccounts || savedAccounts.size() == 0) {
			return;
		} else {
			UserRecordBean user = (UserRecordBean) savedAccounts.get(0);
			if (TextUtils.isEmpty(user.getAccountName())) {
				return;
			}
			// When isFromMarket is true the retry path is used, with no loading dialog and no
			// loginConfig; otherwise doLogin runs as a token login.
			if (UserRecordStore.getInstance().isFromMarket()) {
				loginWithStoredCredentials(user.getAccountName(), token);
			} else {
				loginWithToken(user.getAccountName(), token);
			}

		}
	}

	/**
	 * The second argument goes into doLogin's token slot with a null password, so it is sent as
	 * the token.
	 */
	final void loginWithToken(String userName, String password) {
		doLogin(userName, null, password);
	}

	private void loginWithPassword(String userName, String password) {
		doLogin(userName, password, null);
	}

	/**
	 * An empty password marks a token login, which is reported as type 1 with the auto-login log
	 * text; otherwise the type is 0. The name always goes into contactName, a non-empty password
	 * into contactPhone and a non-empty token into contactEmail. For example, loginWithToken("a",
	 * "t") sends contactName a and contactEmail t and reports type 1.
	 */
	private void doLogin(String userName, String password,String token) {

		int type = 0;
		String msg = "普通登录请求开始";
		if (TextUtils.isEmpty(password)) {//token登录
			type = 1;
			msg = "自动登录请求开始";
		}
		HmLogger.log(msg);
		DialogHelper.showLoading(getActivity());
		StatisticsReporter.reportEvent(activity, "1", "101", type);
		// Any previous user info is cleared before the request, so a failed login leaves none
		// behind.
		UserState.setUserInfo(null);

		ContactParam loginParam = new ContactParam();
		loginParam.setContactName(userName);
		if (!TextUtils.isEmpty(password)) {//token登录时为空
			loginParam.setContactPhone(password);
		}
		if(!TextUtils.isEmpty(token))
		{
			loginParam.setContactEmail(token);
		}
		// AccountLoginCallback also receives the password, so on failure it can tell a token login
		// from a password login.
		RequestDispatcher.getInstance().sendRequest(activity, loginParam, new AccountLoginCallback(this, userName, password), loginConfig);

	}

	private void touristLogin() {
		StatisticsReporter.reportEvent(activity, "1", "102");
		HmLogger.log("游客登录请求开始");
		DialogHelper.showLoading(getActivity());
		// A guest login sends an empty parameter object, and TouristLoginCallback handles every
		// outcome.
		BareParam param = new BareParam();
		RequestDispatcher.getInstance().sendRequest(activity, param, new TouristLoginCallback(this), loginConfig);
	}

	/**
	 * 三方微信、支付宝服务器
	 */
	void loginWithThirdParty(ThirdLoginInfo loginInfo) {
		HmLogger.log("第三方登录请求开始");
		// The third-party auth type, auth info and extra info travel in the result code, message
		// and data fields of ResultParam.
		ResultParam authParam = new ResultParam();
		authParam.setResultCode(loginInfo.getAuthType());
		authParam.setResultMsg(loginInfo.getAuthInfo());
		authParam.setResultData(loginInfo.getExtraInfo());
		RequestDispatcher.getInstance().sendRequest(activity, authParam, new ThirdPartyLoginListener(this, loginInfo), loginConfig);
	}

	/**
	 * Only types 6011, 6061 and 6062 produce a toast, each with its own success string; any other
	 * type goes straight to storing the user info.
	 */
	void onLoginSuccess(int type, LoginData loginData) {
		DialogHelper.dismissLoading();
		if (type == 6011) {
			UiHelper.showLongToast(activity, R.string.user_login_alipay_login_success);
		}
		if (type == 6061) {
			UiHelper.showLongToast(activity, R.string.user_login_wechat_login_success);
		}
		if (type == 6062) {
			UiHelper.showLongToast(activity, R.string.user_login_qzone_login_success);
		}

		UserState.setUserInfo(loginData.getUserInfo());
		UserState.setChannelList(loginData.getNotices());
		handleLoginData(loginData);

	}

	void onLoginResponse(ApiResult apiResult, String token) {

		// The data must be a JSONObject that LoginData can parse; a parse error reports code 1006
		// and returns before any state is changed.
		JSONObject data = (JSONObject) apiResult.getData();

		LoginData loginData = null;
		try {
			loginData = LoginData.fromJson(data);
		} catch (JSONException e) {
			e.printStackTrace();
			onLoginFailed(1006, Utils.getStringById(activity, R.string.json_exception));
			return;
		}
		HmLogger.log("登录请求结束且成功");
		UserState.setUserInfo(loginData.getUserInfo());
		UserState.setChannelList(loginData.getNotices());
		UserState.setInitialized(false);
		// Only a non-empty second argument is stored as the access token and saved locally with
		// the checkbox state. The guest callback passes null, so guest logins save nothing.
		if (!TextUtils.isEmpty(token)) {
			UserState.setAccessToken(token);
			UserUtils.saveUserInfoToLocal(loginData, token, autoLoginCheck.isChecked(), activity);
		}
		handleLoginData(loginData);
	}

	private void handleLoginData(LoginData loginData) {
		// With no messages, either the security dialog or the success notification follows;
		// otherwise one message is drawn at random. Math.random times size is truncated, so with 3
		// messages a draw of 0.7 gives 2.1 and index 2, which keeps the index between 0 and size
		// minus 1.
		List messages = loginData.getMessages();

		if (Utils.isListEmpty(messages)) {
			boolean showSecurityDialog = false;
			final UserInfo userInfo = loginData.getUserInfo();

			try {
				// The dialog is shown when the preference (default true) is set and the safe level
				// is not 2; if this block throws, the last value assigned is kept.
				showSecurityDialog = SharedPrefs.getBoolean(activity, NotifyConstants.showSecurityNotifyDialog, true);
				if (showSecurityDialog) {
					showSecurityDialog = (userInfo.getSafeLevel() == 2) ? false : true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (showSecurityDialog) {
				showUserTypeDialog(userInfo);
			} else{
				notifyLoginSuccess();
				// The host activity is finished only after the success callback has been sent.
				finishActivity();
			}

		} else {
			ImageTextMessage curMessage = (ImageTextMessage) messages.get((int) (Math.random() * messages.size()));
			ImageTextMessageContent content = curMessage.getContent();

			StatisticsReporter.reportEvent(activity, "6", "101", curMessage.getType() + "," + content.getMessageId());
			// This branch does not notify success or finish the activity itself.
			UiHelper.getInstance().showPaymentDialog(LoginFragment.this, curMessage, curMessage.getType(),
					loginConfig, new MessageDialogListener(this));
		}
	}

	final void finishActivity() {
		if (activity != null)
			activity.finish();
	}

	private void showUserTypeDialog(final UserInfo userInfo) {
		StatisticsReporter.reportEvent(activity, "1", "109");
		try {
			// Writing false here makes later logins skip this dialog unless the preference is set
			// back elsewhere.
			SharedPrefs.putBoolean(activity, NotifyConstants.showSecurityNotifyDialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SecurityDialogFragment dialogFragment = SecurityDialogFragment.newInstance(userInfo.getSafeLevel());
		dialogFragment.showDialog(getChildFragmentManager());
		dialogFragment.setListener(new UserCenterDialogListener(this));
	}

	private void loginWithStoredCredentials(String userName, String token) {
		StatisticsReporter.reportEvent(activity, "1", "101", 1);
		UserState.setUserInfo(null);
		ContactParam param = new ContactParam();
		param.setContactName(userName);
		param.setContactPhone(null);
		param.setContactEmail(token);
		// This path shows no loading dialog, sends a null password and passes a null config to the
		// retry send, with AccountLoginListener handling the reply.
		RequestDispatcher.getInstance().sendRetryRequest(activity, param, new AccountLoginListener(this), null);
	}

	private void setupThirdLoginIcons() {

		checkQzoneAvailable();

		RelativeLayout thirdLoginView = (RelativeLayout) findView(R.id.user_login_third_login_rl);
		LinearLayout loginIconsView = (LinearLayout) findView(R.id.user_login_third_login_icons);
		// Both icons start hidden and are shown only when a matching channel code appears in the
		// order list; an empty or null list hides the whole third-party section instead.
		thirdLoginIcon.setVisibility(View.GONE);
		weixinLoginIcon.setVisibility(View.GONE);

		List list = UserState.getOrderList();
		if (list != null && list.size() > 0) {

			int length = list.size();
			for (int i = 0; i < length; i++) {
				PayChannel channelBean = (PayChannel) list.get(i);

				if (channelBean.getCode() == (PayChannel.ALI.getCode())) {//支持支付宝进行登录的
					thirdLoginIcon.setVisibility(View.VISIBLE);
				}

				if (channelBean.getCode() == (PayChannel.WECHAT.getCode())) {
					weixinLoginIcon.setVisibility(View.VISIBLE);
				}

			}

		} else {

			thirdLoginView.setVisibility(View.GONE);
			loginIconsView.setVisibility(View.GONE);
		}

	}

	private void checkQzoneAvailable() {
		// The Qzone icon is hidden first. On a cloud system, on a metadata lookup error, or for
		// any app id other than the fixed one, it stays hidden and event 201 is reported; only a
		// match starts the account query with QzoneAuthListener.
		qzoneLoginIcon.setVisibility(View.GONE);

		if(Utils.isCloudSystem()){

			qzoneLoginIcon.setVisibility(View.GONE);
			StatisticsReporter.reportEvent(getActivity(), "1", "201");

		}else{

			try {
				String appId = DeviceInfoUtils.getMetaData(getActivity(), SdkConstants.getKeyName());
				if (TextUtils.equals("000002944", appId)) {
					QzonePayManager.getInstance().queryAccount(getActivity(),
							new QzoneAuthListener(this));
				} else {
					qzoneLoginIcon.setVisibility(View.GONE);
					StatisticsReporter.reportEvent(getActivity(), "1", "201");
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				qzoneLoginIcon.setVisibility(View.GONE);
				StatisticsReporter.reportEvent(getActivity(), "1", "201");
			}
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Undoes the receiver registration made in onAttach and clears the static flag, so the
		// next login screen may log in automatically again.
		weixinLoginHelper.unregisterResponseReceiver(getActivity());
		skipAutoLogin = false;
	}

	/**
	 * accountPopup is only created by showAccountList, so this must not run before the list has
	 * been shown.
	 */
	final void dismissAccountList() {
		if (accountPopup.isShowing()) {
			accountPopup.dismiss();
		}
	}

	final void updateAccountView() {
		// With no saved accounts the switch icon is hidden and the field cleared; otherwise the
		// icon is shown and the field is bound through bindInput.
		if (savedAccounts == null || savedAccounts.isEmpty()) {
			accountSwitchIcon.setVisibility(View.GONE);
			accountEdit.setText(null);
		} else {
			accountSwitchIcon.setVisibility(View.VISIBLE);
			bindInput(accountEdit);
		}
	}

	final void notifyLoginSuccess() {
		HmLogger.d("传递登录成功的回调");
		DialogHelper.dismissLoading();
		// The user info sent comes from PayInsideCaller, not from the LoginData just received.
		PayCallbacks.getInstance().notifyLoginSuccess(PayInsideCaller.getInstance().getUserInfo());
	}

	void onLoginFailed(int stateCode,String errorMsg) {
			HmLogger.d("传递登录失败的回调");
			DialogHelper.dismissLoading();
			// The loading dialog is dismissed in every case, and a toast appears only for a
			// non-empty message.
			if (!TextUtils.isEmpty(errorMsg)) {
				UiHelper.showLongToastText(activity, errorMsg);
			}
			ErrorInfoBean errorInfo = new ErrorInfoBean();
			errorInfo.setStateCode(stateCode);
			errorInfo.setErrorMessage(errorMsg);

	}


}
