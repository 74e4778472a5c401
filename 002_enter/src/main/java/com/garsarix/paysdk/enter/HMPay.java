/*
 * Public entry point of the SDK. init validates its arguments, stores the orientation and update
 * settings, clears the user session and requests permissions. loadDeviceInfo fills AppInfo and
 * then either starts ChannelQueryTask or calls initSdk directly, so initSdk runs once the channel
 * is known and reads the settings stored by init. The other static methods pass login, logout,
 * user centre, update check, order query and payment to managers, and post UI work with
 * runOnUiThread. Host activities forward onResume, onPause and permission results here.
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.support.annotation.NonNull;

import com.garsarix.paysdk.c.LoginManager;
import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.cpapi.OnLoginListener;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.cpapi.OnQueryOrderListener;
import com.garsarix.paysdk.databean.UserInfo;
import com.garsarix.paysdk.exception.HMPayException;
import com.garsarix.paysdk.f.ListenerRegistry;
import com.garsarix.paysdk.f.SessionManager;
import com.garsarix.paysdk.h.PayManager;
import com.garsarix.paysdk.i.AppUtils;
import com.garsarix.paysdk.i.DeviceInfo;
import com.garsarix.paysdk.i.EventReporter;
import com.garsarix.paysdk.i.InitManager;
import com.garsarix.paysdk.i.Logger;
import com.garsarix.paysdk.i.Preferences;
import com.garsarix.paysdk.i.SdkConfig;
import com.garsarix.paysdk.i.SdkLog;
import com.garsarix.paysdk.permission.PermissionEnum;
import com.garsarix.paysdk.permission.PermissionManager;

import java.util.Calendar;

public final class HMPay {

	/**
	 * 更新时弹出对话框但有“确定”和“取消”
	 */
	public static final int POSITIVE_AND_NEGATIVE_DIALOG_TYPE = 0;

	/**
	 * 更新时弹出对话框只有“确定”
	 */
	public static final int ONLY_SHOW_POSITIVE_DIALOG_TYPE = 1;

	/**
	 * 更新时不弹窗
	 */
	public static final int NO_SHOW_DIALOG_TYPE = 2;

	// 是否强制更新
	private static boolean forceUpdate = false;
	// 弹窗类型，默认手动选择
	private static int dialogType = POSITIVE_AND_NEGATIVE_DIALOG_TYPE;

	/**
	 * 横竖屏，默认横屏 竖屏的话值为1，横屏值为0
	 */
	private static int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	/**
	 * 初始化sdk
	 * 
	 * @param activity
	 *            上下文对象
	 * @param orientation
	 *            只接收ActivityInfo.SCREEN_ORIENTATION_PORTRAIT竖屏,ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE横屏
	 * 
	 */
	public static void init(@NonNull Activity activity, int orientation,
			OnCheckUpdateListener onCheckUpdateListener, boolean forceUpdate,
			int dialogType) {

		// Validation runs before any state changes, so an invalid call throws HMPayException and
		// leaves the earlier settings untouched.
		checkInitArgs(activity, orientation, onCheckUpdateListener);
		SdkLog.a("初始化开始");
		// The listener is registered now, while the three values saved below are only passed to
		// SessionManager later, from initSdk.
		ListenerRegistry.a().a(onCheckUpdateListener);
		HMPay.orientation = orientation;
		HMPay.forceUpdate = forceUpdate;
		HMPay.dialogType = dialogType;

		InitManager.a().d(activity, orientation);

		// 将session清空
		UserSession.setUserInfo(null);

		// 请求权限
		requestPermissions(activity);
	}

	private static void requestPermissions(Activity activity) {
		// Asks for coarse location, phone state and external storage together under request key
		// 0xABCD. The result reaches PermissionManager only when the host forwards it through
		// onRequestPermissionsResult.
		PermissionManager
				.with(activity)
				.key(0xABCD)
				.permission(PermissionEnum.ACCESS_COARSE_LOCATION, PermissionEnum.READ_PHONE_STATE,
						PermissionEnum.WRITE_EXTERNAL_STORAGE)
				.callback(new PermissionCallback(activity)).ask();
	}

	/**
	 * 检查初始化参数
	 */
	private static void checkInitArgs(Activity activity, int orientational,
			OnCheckUpdateListener onCheckUpdatelistener) {
		if (activity == null) {
			throw new HMPayException("activity不能为null");
		}
		// Only the two ActivityInfo constants pass: landscape (0) and portrait (1). For example,
		// SCREEN_ORIENTATION_SENSOR (4) throws.
		if (orientational != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				&& orientational != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			throw new HMPayException(
					"初始化方法不能接受除ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE和ActivityInfo.SCREEN_ORIENTATION_PORTRAIT以外的参数");
		}
		if (onCheckUpdatelistener == null) {
			throw new HMPayException("检查更新的监听器不能为null");
		}
	}

	private static void checkActivity(Activity activity) {

		if (activity == null) {
			throw new HMPayException("activity不能为null");
		}
	}

	public static void onResume(Activity activity) {
		// Resume and pause each hand the activity to SessionManager; onConfigurationChanged reuses
		// this resume path.
		SessionManager.a().a(activity);

	}

	public static void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionManager.handleResult(requestCode, permissions, grantResults);
	}

	public static void onPause(Activity activity) {
		SessionManager.a().b(activity);

	}

	public static void onConfigurationChanged(Activity activity) {
		onResume(activity);
	}

	/**
	 * 登录方法
	 * 
	 * @param activity
	 *            上下文对象
	 * @param onLoginListener
	 *            登录回调接口
	 * 
	 */
	public static void login(Activity activity, OnLoginListener onLoginListener) {

		checkActivity(activity);

		// The listener is registered before the branch, so it is in place for both the quick-login
		// path and the regular path.
		ListenerRegistry.a().a(onLoginListener);

		// 判断快速登录
		if (LoginManager.d()) {
			LoginManager.a(activity);
			return;
		}

		// 常规登录
		activity.runOnUiThread(new LoginRunnable(activity));
	}

	public static void registerLogoutListener(OnLogoutListener onLogoutListener) {
		ListenerRegistry.a().a(onLogoutListener);
	}

	public static void logout(Activity activity, OnLogoutListener onLogoutListener) {
		checkActivity(activity);
		// When LoginManager.d() is true, the call returns without running the logout, and the
		// passed listener is never used.
		if (LoginManager.d()) {
			return;
		}
		activity.runOnUiThread(new LogoutRunnable(activity, onLogoutListener));

	}

	/**
	 * 判断是否登录状态
	 */
	public static boolean isLogined() {

		return SessionManager.a().b();
	}

	/** 打开用户中心 */
	public static void startUserCenter(Activity activity) {
		checkActivity(activity);
		if (LoginManager.d()) {
			return;
		}
		activity.runOnUiThread(new UserCenterRunnable(activity));
	}

	/**
	 * 获取用户信息
	 * */
	public static CPUserInfo getUserInfo() {
		return SessionManager.a().c();
	}

	public static void checkUpdate(Activity activity,
			OnCheckUpdateListener onCheckUpdateListener, boolean forceUpdate,
			int dialogType) {
		checkActivity(activity);
		ListenerRegistry.a().a(onCheckUpdateListener);
		// The forceUpdate and dialogType given here go only to this runnable; they do not
		// overwrite the values that init stored.
		activity.runOnUiThread(new CheckUpdateRunnable(activity, forceUpdate,
				dialogType));

	}

	/** 日志开关 */
	public static void setLogEnable(boolean logEnable) {
		LogSwitch.setCpLogOpen(logEnable);
	}

	/**
	 * 查询接口
	 * 
	 * @param activity
	 * @param orderNo
	 * @param onQueryOrderListener
	 */
	public static void queryOrder(Activity activity, String orderNo,
			OnQueryOrderListener onQueryOrderListener) {
		SessionManager.a().a(activity, orderNo, onQueryOrderListener);
	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 * @param cpOrderInfo
	 * @param onPayListener
	 */
	public static void pay(Activity activity, CPOrderInfo cpOrderInfo,
			OnPayListener onPayListener) {
		// Order fields are checked before PayManager sees them, and any failed check throws
		// HMPayException.
		checkOrderInfo(cpOrderInfo);
		PayManager.g().a(activity, cpOrderInfo, onPayListener);
	}

	private static void checkOrderInfo(CPOrderInfo cpOrderInfo) {
		if (cpOrderInfo == null) {
			throw new HMPayException("cpOrderInfo cannot be empty!");
		}
		// Only null is rejected in these field checks, so an empty string passes.
		if (cpOrderInfo.getGameName() == null) {
			throw new HMPayException("GameName cannot be empty!");
		}
		if (cpOrderInfo.getGoodsName() == null) {
			throw new HMPayException("GoodsName cannot be empty!");
		}
		// The price must be strictly positive: 0 or -5 throws, while 1 passes.
		if (cpOrderInfo.getGoodsPrice() <= 0) {
			throw new HMPayException("GoodsPrice Can not be greater than or equal to 0!");
		}
		if (cpOrderInfo.getOrderNo() == null) {
			throw new HMPayException("OrderNo in cpOrderInfo cannot be empty!");
		}
		if (cpOrderInfo.getUserParam() == null) {
			throw new HMPayException("UserParam cannot be empty");
		}
	}

	/**
	 * 获取SDK的版本号
	 * 
	 * @return SDK版本号
	 */
	public static String getVersion() {
		return getSdkVersion();
	}

	private static String getSdkVersion() {
		return SdkConfig.a();
	}

	static void initSdk(Activity activity) {
		// Init timestamp
		AppInfo.initStamp = Calendar.getInstance().getTimeInMillis();
		try {
			// Logger gets the package name before the log file is set up. A failure here is
			// logged, and initialisation carries on.
			Logger.a(AppInfo.packageName);
			Logger.a().b();
		} catch (HMPayException e) {
			e.printStackTrace();
			Logger.a("HMPay", "initLogFile()", e);
		}
		Logger.a("HMPay", "FramworKInfo Ready");

		LoginManager.a();

		LogUtil.i("应用基本信息初始化完成");
		EventReporter.a(activity, "0", "101");

		// This last step passes the orientation, forceUpdate and dialogType saved by init; without
		// a prior init call, the defaults (landscape, false, 0) are used.
		SessionManager.a().a(activity, orientation, forceUpdate, dialogType);
	}

	// 加载设备信息
	static void loadDeviceInfo(Activity activity) {
		AppInfo.imei = DeviceInfo.c(activity);
		AppInfo.serial = Build.SERIAL;

		AppInfo.brand = Build.BRAND;
		// The platform code is fixed at 1 here.
		AppInfo.platform = 1;
		AppInfo.deviceId = DeviceInfo.a(activity);
		AppInfo.macAddress = DeviceInfo.b(activity);
		AppInfo.simOperator = DeviceInfo.d(activity);
		AppInfo.networkType = DeviceInfo.e(activity);
		AppInfo.osVersion = Build.VERSION.RELEASE;
		AppInfo.model = DeviceInfo.a();
		AppInfo.resolution = DeviceInfo.d();
		AppInfo.cpuModel = DeviceInfo.c();
		AppInfo.screenWidth = String.valueOf(DeviceInfo.f(activity));
		AppInfo.screenHeight = String.valueOf(DeviceInfo.g(activity));
		AppInfo.packageName = DeviceInfo.h(activity);

		AppInfo.frameworkInfo = SdkConfig.a();

		// logTag changes before each lookup, so the catch names the step that threw
		// NameNotFoundException. Lookups after the failing one are skipped, and their fields keep
		// their earlier values.
		String logTag = "logTag";
		try {
			logTag = "getAppidKey()";
			AppInfo.appIdKey = DeviceInfo.a(activity, SdkConfig.b());

			logTag = "getChannel";
			AppInfo.channel = DeviceInfo.a(activity, SdkConfig.c());

			logTag = "getMetaRequestSource";
			AppInfo.metaRequestSource = AppUtils.h(activity);

			logTag = "getAppVersion()";
			AppInfo.appVersion = DeviceInfo.i(activity);

		} catch (NameNotFoundException e) {
			Logger.a("HMPay", "Can't obtain '" + logTag + "'", e);
		}

		// A null, blank or "SDK" channel (in any case) sends resolution to ChannelQueryTask, which
		// calls initSdk from onPostExecute. Otherwise the key is resolved and initSdk runs right
		// here. For example, " " trims to empty and "Sdk" matches SDK, so both go to the task,
		// while "abc" is handled here.
		if (AppInfo.channel == null || AppInfo.channel.trim().isEmpty() || AppInfo.channel.equalsIgnoreCase("SDK"))
			new ChannelQueryTask(activity).execute();
		else {
			AppInfo.channelKey = resolveChannel(AppInfo.channel, activity);
			initSdk(activity);
		}
	}

	/**
	 * When AppUtils.f is true, the channel is written under init_channel_key and returned.
	 * Otherwise the channel argument is ignored and the stored value, or an empty string, is
	 * returned.
	 */
	private static String resolveChannel(String channel, Context context) {
		AppInfo.channelSaved = AppUtils.f(context);
		String key = "init_channel_key";
		if (AppInfo.channelSaved) {
			Preferences.a(context, key, channel);
			return channel;
		} else {
			return Preferences.b(context, key, "");
		}
	}

}
