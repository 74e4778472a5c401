/*
 * Holds process-wide static device, app and channel facts that are filled during init and read
 * through static getters. HMPay.collectFrameworkInfo writes most fields. The channel, channelKey
 * and channelValid values come from HMPay or ChannelQueryTask, and HMPay.finishInit stamps
 * initTime. The fields are package-private, so only the enter package assigns them directly, while
 * other code goes through the getters and the few setters. Nothing is synchronized.
 */
package com.garsarix.paysdk.enter;

import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.Utils;

import java.lang.reflect.Field;

/**
 * 在该类中，初始化期间获取了所有的基本信息。
 */
public final class FrameworkInfo {

	/** 最后启动的时间 */
	static long initTime = 0L;

	static String deviceId;
	static String serialNumber;
	static String imei;
	static String macAddress;
	static String ipAddress;

	static String networkOperator;
	/**
	 * collectFrameworkInfo always sets this to 1.
	 */
	static int platformType;
	static String osVersion;
	static String deviceBrand;
	static String networkType;
	static String cpuAbi;
	static String language;
	static String screenWidth;
	static String screenHeight;

	static String appId;
	static String cacheDir;
	static String sdkVersion;

	static String channel;
	/**
	 * Holds the channel recorded on the app's first run and reused on later runs, so it can differ
	 * from channel.
	 */
	static String channelKey; // associated with 'channel'
	static String appVersion;

	/**
	 * True only when Utils.isFirstRunApp returned true during the last key resolution.
	 */
	static boolean channelValid; // 信道是否有效
	/**
	 * Filled from Utils.getRequestSource during collectFrameworkInfo.
	 */
	static String metaRequestSource;


	public static String getDeviceId() {
		return deviceId;
	}

	public static String getSerialNumber() {
		return serialNumber;
	}

	public static String getImei() {
		return imei;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static String getIpAddress() {
		return ipAddress;
	}

	public static String getNetworkOperator() {
		return networkOperator;
	}

	public static int getPlatformType() {
		return platformType;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static String getDeviceBrand() {
		return deviceBrand;
	}

	public static String getNetworkType() {
		return networkType;
	}

	public static String getCpuAbi() {
		return cpuAbi;
	}

	public static String getLanguage() {
		return language;
	}

	public static String getScreenWidth() {
		return screenWidth;
	}

	public static String getScreenHeight() {
		return screenHeight;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getCacheDir() {
		return cacheDir;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static String getSdkVersion() {
		return sdkVersion;
	}

	public static void setDeviceId(String deviceId) {
		FrameworkInfo.deviceId = deviceId;
	}

	public static void setImei(String imei) {
		FrameworkInfo.imei = imei;
	}

	public static void setMacAddress(String macAddress) {
		FrameworkInfo.macAddress = macAddress;
	}

	public static void setIpAddress(String ipAddress) {
		FrameworkInfo.ipAddress = ipAddress;
	}

	public static void setOsVersion(String osVersion) {
		FrameworkInfo.osVersion = osVersion;
	}

	public static void setNetworkType(String networkType) {
		FrameworkInfo.networkType = networkType;
	}

	public static void setCpuAbi(String cpuAbi) {
		FrameworkInfo.cpuAbi = cpuAbi;
	}

	/**
	 * allows channel modification after construction
	 * 
	 * @param channel
	 */
	public static void setChannel(String channel) {
		// Changes only channel. channelKey and channelValid keep the values from init.
		FrameworkInfo.channel = channel;
	}

	public static String getChannelKey() {
		return channelKey;
	}

	public static boolean isChannelValid() {
		return channelValid;
	}

	public static String getMetaRequestSource() {
		return metaRequestSource;
	}

	@Override
	public String toString() {

		Field[] fields = FrameworkInfo.class.getFields();
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("\ninitStamp");
		stringBuffer.append(":");
		// initTime stays 0 until HMPay.finishInit sets it.
		stringBuffer.append(Utils.formatTime(initTime, null) + "\n");

		try {
			for (Field f : fields) {

				stringBuffer.append(f.getName());
				stringBuffer.append(":");

				// get(null) reads a static field. An IllegalAccessException stops the loop and
				// returns the text built so far.
				stringBuffer.append(String.valueOf(f.get(null)));
				stringBuffer.append("\n");

			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
            HMLogger.logDebugWithError("FrameworkInfo", "toString()", e);
		}

		return stringBuffer.toString();
	}
}
