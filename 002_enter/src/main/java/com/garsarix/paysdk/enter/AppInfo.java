/*
 * Holds device, app and channel attributes as package-private static fields that
 * HMPay.loadDeviceInfo and ChannelQueryTask fill in, and exposes them through static getters. A
 * few setters let outside code overwrite selected values. Until loadDeviceInfo runs, every getter
 * returns null, 0 or false. initStamp is written by HMPay.initSdk once channel resolution has
 * finished, and toString renders it together with the class's public fields by reflection.
 */
package com.garsarix.paysdk.enter;

import com.garsarix.paysdk.i.AppUtils;
import com.garsarix.paysdk.i.Logger;

import java.lang.reflect.Field;

public final class AppInfo {
	/**
	 * Milliseconds since the epoch, taken from Calendar in HMPay.initSdk; it stays 0 until initSdk
	 * has run.
	 */
	static long initStamp = 0;
	static String imei;
	static String serial;
	static String deviceId;
	static String macAddress;
	static String simOperator;
	static String networkType;
	/**
	 * loadDeviceInfo sets this to 1; no other value is assigned in this code.
	 */
	static int platform;
	static String osVersion;
	static String brand;
	static String model;
	static String resolution;
	static String cpuModel;
	/**
	 * The width and height are stored as text, made with String.valueOf from the integers
	 * DeviceInfo returns.
	 */
	static String screenWidth;
	static String screenHeight;
	static String appIdKey;
	static String packageName;
	static String frameworkInfo;
	static String channel;
	/**
	 * Holds the resolved channel. It is the current channel when channelSaved is true; otherwise
	 * it is the value stored earlier under init_channel_key, or empty when nothing was stored.
	 */
	static String channelKey;
	static String appVersion;
	/**
	 * Holds the result of AppUtils.f at channel resolution time, which decides whether the channel
	 * is written to preferences or read back from them.
	 */
	static boolean channelSaved;
	static String metaRequestSource;

	public static String getImei() {
		return imei;
	}

	public static String getSerial() {
		return serial;
	}


	public static String getDeviceId() {
		return deviceId;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static String getSimOperator() {
		return simOperator;
	}

	public static String getNetworkType() {
		return networkType;
	}

	public static int getPlatform() {
		return platform;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static String getBrand() {
		return brand;
	}

	public static String getModel() {
		return model;
	}

	public static String getResolution() {
		return resolution;
	}

	public static String getCpuModel() {
		return cpuModel;
	}

	public static String getScreenWidth() {
		return screenWidth;
	}

	public static String getScreenHeight() {
		return screenHeight;
	}

	public static String getAppIdKey() {
		return appIdKey;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getFrameworkInfo() {
		return frameworkInfo;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static void setImei(String imei) {
		AppInfo.imei = imei;
	}

	public static void setDeviceId(String deviceId) {
		AppInfo.deviceId = deviceId;
	}

	public static void setMacAddress(String macAddress) {
		AppInfo.macAddress = macAddress;
	}

	public static void setSimOperator(String simOperator) {
		AppInfo.simOperator = simOperator;
	}

	public static void setOsVersion(String osVersion) {
		AppInfo.osVersion = osVersion;
	}

	public static void setModel(String model) {
		AppInfo.model = model;
	}

	public static void setResolution(String resolution) {
		AppInfo.resolution = resolution;
	}

	public static void setChannel(String channel) {
		AppInfo.channel = channel;
	}

	@Override
	public String toString() {

		// getFields lists only public fields, so the package-private statics declared here are not
		// part of the loop output; initStamp is appended on its own before the loop.
		Field[] fields = AppInfo.class.getFields();	// Only retrieve public fields

		StringBuffer content = new StringBuffer();

		content.append("\ninitStamp");
		content.append(":");
		content.append(AppUtils.a(initStamp, null) + "\n");

		try {
			for (Field field : fields) {
				content.append(field.getName());
				content.append(":");
				// field.get(null) works because the fields are static, and String.valueOf turns a
				// null value into the text "null" instead of throwing.
				content.append(String.valueOf(field.get(null)));
				content.append("\n");
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Logger.a("FrameworkInfo", "toString()", e);
		}
		return content.toString();
	}

	public static String getChannelKey() {
		return channelKey;
	}

	public static boolean isChannelSaved() {
		return channelSaved;
	}

	public static String getMetaRequestSource() {
		return metaRequestSource;
	}

}
