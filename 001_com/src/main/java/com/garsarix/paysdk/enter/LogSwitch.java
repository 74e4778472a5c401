/*
 * Static flag that gates LogUtil output, false until HMPay.setLogEnable(true).
 */
package com.garsarix.paysdk.enter;

/**
 * CP日志开关
 */
public final class LogSwitch {
	
	private static boolean cpLogOpen = false;

	public static boolean isCpLogOpen() {
		return cpLogOpen;
	}
	
	public static void setCpLogOpen(boolean cpLogOpen) {
		LogSwitch.cpLogOpen = cpLogOpen;
	}
}
