/*
 * Writes info and error messages under the "DLog" tag, but only while LogSwitch is on.
 */
package com.garsarix.paysdk.enter;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "DLog";
	
	public static void i(String log) {
		if (LogSwitch.isCpLogOpen()) {
			Log.i(TAG, log);
		}
	}
	
	public static void e(String log) {
		if (LogSwitch.isCpLogOpen()) {
			Log.e(TAG, log);
		}
	}

}
