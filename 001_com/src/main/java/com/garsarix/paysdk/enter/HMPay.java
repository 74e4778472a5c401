/*
 * Serves as the public entry point: init validates its arguments, stores the listener and screen
 * settings, clears the user, and requests location, phone-state and storage permissions. Whatever
 * the permission answer, collectFrameworkInfo fills FrameworkInfo. It then either resolves the
 * channel key and calls finishInit, or first queries the channel with ChannelQueryTask. finishInit
 * stamps the time, prepares logging and the message SDK, reports an event and hands off to
 * PayInsideCaller.initPay. Login, logout, user center and update checks register listeners with
 * PayCallbacks and post Runnables to the UI thread, with shortcuts when CloudSdk debug is on.
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.support.annotation.NonNull;

import com.garsarix.paysdk.cpapi.CPOrderInfo;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.cpapi.OnLoginListener;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.cpapi.OnPayListener;
import com.garsarix.paysdk.cpapi.OnQueryOrderListener;
import com.garsarix.paysdk.exception.HMPayException;
import com.garsarix.paysdk.caller.FloatManager;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.caller.PayInsideCaller;
import com.garsarix.paysdk.caller.YouxiaLoginManager;
import com.garsarix.paysdk.message.CloudSdk;
import com.garsarix.paysdk.recharge.PayManager;
import com.garsarix.paysdk.permission.PermissionEnum;
import com.garsarix.paysdk.permission.PermissionManager;
import com.garsarix.paysdk.qzone.QzonePayManager;
import com.garsarix.paysdk.util.DeviceInfoUtils;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.SdkConstants;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.UserUtils;
import com.garsarix.paysdk.util.Utils;

import java.util.Calendar;
import java.util.Map;

public final class HMPay {

	/**
	 * The values 0, 1 and 2 are for checkUpdate's dialogType and are forwarded unchanged to
	 * PayInsideCaller.setupPayEntry.
	 */
	public static final int POSITIVE_AND_NEGATIVE_DIALOG_TYPE = 0;

	public static final int ONLY_SHOW_POSITIVE_DIALOG_TYPE = 1;

	public static final int NO_SHOW_DIALOG_TYPE = 2;

	/**
	 * Stores the boolean b passed to init until finishInit forwards it to initPay.
	 */
	private static boolean initFlag;

	/**
	 * Stores init's initMode until finishInit forwards it to initPay.
	 */
	private static int initMode;

	/**
	 * 屏幕方向 横屏或竖屏
	 */
	private static int screenOrientation;

	/**
	 * Throws HMPayException before any state changes if an argument is invalid. The rest of init
	 * completes asynchronously after the permission prompt, so the saved fields must be set before
	 * requestInitPermissions.
	 */
	public static void init(@NonNull Activity activity, int screenOriention, OnCheckUpdateListener listener,
                            boolean b, int initMode) {
        checkInitParams(activity, screenOriention, listener);
		LogUtil.i("初始化开始");
        PayCallbacks.getInstance().setCheckUpdateListener(listener);
        screenOrientation = screenOriention;
		HMPay.initFlag = b;
		HMPay.initMode = initMode;
		UiHelper.getInstance().setScreenOrientation(activity, screenOriention);
		// Passing null also clears UserState's access token.
		UserState.setUserInfo(null);
        requestInitPermissions(activity);

    }

	private static void requestInitPermissions(Activity activity) {
		// InitPermissionCallback continues init whether or not the permissions are granted.
		PermissionManager.with(activity).key(0xabcd)
				.permission(PermissionEnum.ACCESS_COARSE_LOCATION,
                        PermissionEnum.READ_PHONE_STATE, PermissionEnum.WRITE_EXTERNAL_STORAGE)
				.callback(new InitPermissionCallback(activity)).ask();
	}

    private static void checkInitParams(Activity activity, int screenOrientation, OnCheckUpdateListener listener) {
		if (activity == null) {
			throw new HMPayException("activity不能为null");
		}
		// Only SCREEN_ORIENTATION_LANDSCAPE (0) and SCREEN_ORIENTATION_PORTRAIT (1) pass. For
		// example, SCREEN_ORIENTATION_SENSOR_LANDSCAPE throws.
		if (!(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
			throw new HMPayException("初始化方法不能接受除ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE和ActivityInfo" +
                    ".SCREEN_ORIENTATION_PORTRAIT以外的参数");
		}
		if (listener == null) {
			throw new HMPayException("检查更新的监听器不能为null");
		}
	}

	private static void checkActivity(Activity activity) {
		if (activity == null) {
			throw new HMPayException("activity不能为null");
		}
	}

	public static void onResume(final Activity activity) {
        PayInsideCaller.getInstance().onResume(activity);
	}

	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
		// Permission results must be forwarded here so PermissionManager can deliver the init
		// callback.
		PermissionManager.handleResult(requestCode, permissions, grantResults);
	}

	public static void onPause(Activity activity) {
		PayInsideCaller.getInstance().onPause(activity);
	}

	public static void onConfigurationChanged(Activity activity) {
		FloatManager.getInstance().refresh(activity);
    }

    public static void login(final Activity activity, OnLoginListener listener) {
        // Qzone user data is cleared at the start of every login call, even when the user turns
        // out to be logged in already.
        QzonePayManager.clearUserInfo();
        QzonePayManager.setUserInfo((Map) null);
		checkActivity(activity);
        PayCallbacks.getInstance().setLoginListener(listener);
		// The checks run in order: debug mode, then an already-logged-in user, whose listener is
		// notified synchronously, then the Youxia path, and finally the UI-thread login.
		if (CloudSdk.isDebugEnabled()) {
			CloudSdk.startLogin(activity);
			return;
		}
		if (isLogined()) {
            PayCallbacks.getInstance().notifyLoggedIn();
			return;
		}
		if (YouxiaLoginManager.getInstance().checkLoginState(activity)) {
			YouxiaLoginManager.getInstance().startLogin(activity);
            return;
		}
        activity.runOnUiThread(new LoginRunnable(activity));
	}

	public static void registerLogoutListener(OnLogoutListener listener) {
		PayCallbacks.getInstance().setLogoutListener(listener);
	}

	public static void logout(final Activity activity, final OnLogoutListener listener) {
		checkActivity(activity);
		// In debug mode, logout completes locally: a background logout starts, the user and Qzone
		// data are cleared, and success is announced through PayCallbacks.
		if (CloudSdk.isDebugEnabled()) {
            UserUtils.logoutInBackground(activity);
            UserState.setUserInfo(null);
            PayCallbacks.getInstance().notifyLogoutSuccess();
            QzonePayManager.clearUserInfo();
            QzonePayManager.setUserInfo((Map) null);
			return;
		}
		activity.runOnUiThread(new LogoutRunnable(activity, listener));
	}

	public static boolean isLogined() {
		return PayInsideCaller.getInstance().isLoggedIn();
	}

	public static void startUserCenter(Activity activity) {
		checkActivity(activity);
		// Does nothing in debug mode.
		if (CloudSdk.isDebugEnabled()) {
            return;
		}
        activity.runOnUiThread(new UserCenterRunnable(activity));
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 * @return 用户信息
	 */
	public static CPUserInfo getUserInfo() {
		return PayInsideCaller.getInstance().getUserInfo();
	}

	/**
	 * 检查更新
	 *
	 * @param activity
	 * @param listener 检查更新的监听器
	 */
    public static void checkUpdate(final Activity activity, OnCheckUpdateListener listener, boolean b,
                                   int dialogType) {
		checkActivity(activity);
        PayCallbacks.getInstance().setCheckUpdateListener(listener);
        // The listener is stored before posting, so it is in place when setupPayEntry runs on the
        // UI thread.
        activity.runOnUiThread(new CheckUpdateRunnable(activity, b, dialogType));
	}

	/**
	 * 开启Log
	 * 
	 * @param b
	 */
	public static void setLogEnable(boolean b) {
		LogSwitch.setCpLogOpen(b);
	}

	/**
	 * 自定义订单查询
	 * 
	 * @param activity
	 * @param orderNo
	 * @param listener
	 */
	public static void queryOrder(final Activity activity, String orderNo, OnQueryOrderListener listener) {
		PayInsideCaller.getInstance().queryOrder(activity, orderNo, listener);
	}

	/**
	 * 支付
	 * @param activity
	 * @param cpOrderInfo
	 * @param listener
	 */
    public static void pay(final Activity activity, CPOrderInfo cpOrderInfo, OnPayListener listener) {
		// Every field check throws before PayManager is reached.
		checkOrderInfo(cpOrderInfo);
		PayManager.getInstance().startPay(activity, cpOrderInfo, listener);
	}

	private static void checkOrderInfo(CPOrderInfo cpOrderInfo) {
		if (cpOrderInfo == null) {
			throw new HMPayException("cpOrderInfo cannot be empty!");
		}
		if (cpOrderInfo.getGameName() == null) {
			throw new HMPayException("GameName cannot be empty!");
		}
		if (cpOrderInfo.getGoodsName() == null) {
			throw new HMPayException("GoodsName cannot be empty!");
		}
        // The price must be positive: 0 or a negative value throws.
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
     * 获取当前SDK 版本号
     * @return 返回当前SDK的版本号
     */
	public static String getVersion() {
		return getSdkVersion();
	}

	private static String getSdkVersion() {
		return SdkConstants.getSdkVersion();
	}

	/**
	 * Called either directly by collectFrameworkInfo or from ChannelQueryTask.onChannelResult. A
	 * logger failure is logged, and init continues.
	 */
	static void finishInit(Activity activity) {
		Calendar calendar = Calendar.getInstance();
        FrameworkInfo.initTime = calendar.getTimeInMillis();
        try {
            // FrameworkInfo.cacheDir is filled from DeviceInfoUtils.getPackageName in
            // collectFrameworkInfo.
            HMLogger.setPackageName(FrameworkInfo.cacheDir);
			HMLogger.getInstance().cleanupOldLogs();
		} catch (HMPayException e) {
            e.printStackTrace();
            HMLogger.logDebugWithError("HMPay", "initLogFile()", e);
		}
        HMLogger.logDebug("HMPay", "FramworKInfo Ready");
		CloudSdk.initMessageSdk();
        LogUtil.i("应用基本信息初始化完成");
		StatisticsReporter.reportEvent(activity, "0", "101");
        // Consumes the screenOrientation, initFlag and initMode values stored by init.
        PayInsideCaller.getInstance().initPay(activity, screenOrientation, initFlag, initMode);
    }

    /**
     * 获取设备序列号、AndroidId等基本信息
     */
	static void collectFrameworkInfo(Activity context) {
        FrameworkInfo.deviceId = DeviceInfoUtils.getAndroidId(context);
        FrameworkInfo.serialNumber = Build.SERIAL;
        FrameworkInfo.deviceBrand = Build.BRAND;
        FrameworkInfo.platformType = 1;
        FrameworkInfo.imei = DeviceInfoUtils.getMacAddress(context);
        FrameworkInfo.macAddress = DeviceInfoUtils.getImei(context);
        FrameworkInfo.ipAddress = DeviceInfoUtils.getSimSerial(context);
        FrameworkInfo.networkOperator = DeviceInfoUtils.getNetworkType(context);
        FrameworkInfo.osVersion = Build.VERSION.RELEASE;
        FrameworkInfo.networkType = DeviceInfoUtils.getDeviceModel();
        FrameworkInfo.cpuAbi = DeviceInfoUtils.getBasebandVersion();
        FrameworkInfo.language = DeviceInfoUtils.getKernelVersion();
        FrameworkInfo.screenWidth = String.valueOf(DeviceInfoUtils.getCellLac(context));
        FrameworkInfo.screenHeight = String.valueOf(DeviceInfoUtils.getCellId(context));
        FrameworkInfo.cacheDir = DeviceInfoUtils.getPackageName(context);
        FrameworkInfo.sdkVersion = SdkConstants.getSdkVersion();

        // logTag is updated before each metadata read, so the error log names the step that
        // failed. Values read before the failure are kept, and later ones are not assigned.
        String logTag = "logTag";
		try {
            logTag = "getAppidKey()";
            FrameworkInfo.appId = DeviceInfoUtils.getMetaData(context, SdkConstants.getKeyName());
            logTag = "getChannel";
            FrameworkInfo.channel = DeviceInfoUtils.getMetaData(context, SdkConstants.getChannelKey());
            logTag = "getMetaRequestSource";
            FrameworkInfo.metaRequestSource = Utils.getRequestSource(context);
            logTag = "getAppVersion()";
            FrameworkInfo.appVersion = DeviceInfoUtils.getVersionName(context);
        } catch (NameNotFoundException e) {
            HMLogger.logDebugWithError("HMPay", "Can't obtain '" + logTag + "'", e);
		}

        // A channel from the manifest that is null, blank or "SDK" in any case triggers the async
        // query. Otherwise the key is resolved and init completes on this thread.
        if (FrameworkInfo.channel == null || FrameworkInfo.channel.trim().isEmpty()
                || FrameworkInfo.channel.equalsIgnoreCase("SDK")) {
            // querying channel value
            new ChannelQueryTask(context).execute(new Void[] {});
        } else {
            FrameworkInfo.channelKey = resolveChannelKey(FrameworkInfo.channel, context);
            finishInit(context);
		}
	}

	/**
	 * Mirrors ChannelQueryTask.resolveChannelKey, and both write the same preference key, so the
	 * two must stay in step.
	 */
	private static String resolveChannelKey(String channel, Context context) {
		String defKey = "init_channel_key";
        FrameworkInfo.channelValid = Utils.isFirstRunApp(context);
        if (FrameworkInfo.channelValid) {
			SharedPrefs.putString(context, defKey, channel);
			return channel;
		} else {
			return SharedPrefs.getString(context, defKey, "");
		}
    }
}
