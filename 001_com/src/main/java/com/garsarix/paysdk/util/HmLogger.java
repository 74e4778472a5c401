/*
 * Static logging helpers that write to android.util.Log. info, debug and error use the fixed tag
 * "HMLog". They read LogSwitch.isCpLogOpen() on every call, so a change to that switch takes
 * effect at once. The many short aliases all route into those three methods. The debugTrace and
 * errorTrace variants ignore LogSwitch. Each is gated by its own public static flag, and each uses
 * the calling code's location as the tag, which it builds from the current thread's stack.
 */
package com.garsarix.paysdk.util;

import android.util.Log;

import com.garsarix.paysdk.enter.LogSwitch;

public class HmLogger
{
	private static boolean cpLogOpen = LogSwitch.isCpLogOpen();
	public static boolean warnTraceEnabled;

	private static boolean defaultValue;

	/**
	 * This block runs before the later field declarations in textual order. Those declarations
	 * have no initializers, so the false values set here stay in place until other code assigns
	 * the public flags.
	 */
	static
	{
		defaultValue = false;
		debugTraceEnabled = defaultValue;
		errorTraceEnabled = defaultValue;
		warnTraceEnabled = defaultValue;
		infoTraceEnabled = defaultValue;
		verboseTraceEnabled = (defaultValue);
	}

	public static boolean debugTraceEnabled;
	public static boolean errorTraceEnabled;
	public static boolean infoTraceEnabled;
	public static boolean verboseTraceEnabled;
	public static void info(String paramString)
	{
		boolean isLogOpen = LogSwitch.isCpLogOpen();
		if (!isLogOpen) return;
		Log.i("HMLog", paramString);
	}

	public static void debug(String paramString)
	{
		boolean isLogOpen = LogSwitch.isCpLogOpen();
		if (!isLogOpen) return;
		Log.d("HMLog", paramString);
	}

	public static void error(String paramString)
	{
		boolean isLogOpen = LogSwitch.isCpLogOpen();
		if (!isLogOpen) return;
		Log.e("HMLog", paramString);
	}

	// one-line aliases under the names the callers use
	public static void d(String msg) { debug(msg); }
	public static void log(String msg) { debug(msg); }
	public static void logDebug(String msg) { debug(msg); }
	public static void verbose(String msg) { debug(msg); }
	public static void logZipEntry(String msg) { debug(msg); }
	public static void e(String msg) { error(msg); }
	public static void logError(String msg) { error(msg); }
	public static void logInfo(String msg) { info(msg); }

	public static void logException(String msg, Throwable t) { error(msg, t); }

	public static void error(String msg, Throwable t)
	{
		if (!LogSwitch.isCpLogOpen()) return;
		Log.e("HMLog", msg, t);
	}

	private static String formatElement(StackTraceElement paramStackTraceElement)
	{
		String str = "%s.%s(L:%d)";
		Object[] arrayOfObject = new Object[3];
		String localObject = paramStackTraceElement.getClassName();
		int i = localObject.lastIndexOf(".");
		arrayOfObject[0] = localObject.substring(i + 1);
		arrayOfObject[1] = paramStackTraceElement.getMethodName();
		arrayOfObject[2] = Integer.valueOf(paramStackTraceElement.getLineNumber());
		return String.format(str, arrayOfObject);
	}
	/**
	 * The tag comes from the stack frame of this method's caller, so the logcat tag shows where
	 * the message was logged.
	 */
	public static void debugTrace(String paramString, Throwable paramThrowable)
	{
		if (!debugTraceEnabled)
			return;
		Log.d(formatElement(callerElement()), paramString, paramThrowable);
	}
	public static void debugTrace(String paramString)
	{
		if (!debugTraceEnabled)
			return;
		Log.d(formatElement(callerElement()), paramString);
	}

	public static void errorTrace(String paramString)
	{
		if (!errorTraceEnabled)
			return;
		Log.e(formatElement(callerElement()), paramString);
	}

	public static void errorTrace(String paramString, Throwable paramThrowable)
	{
		if (!errorTraceEnabled)
			return;
		Log.e(formatElement(callerElement()), paramString, paramThrowable);
	}

	// frame of the code that called the logging method
	private static StackTraceElement callerElement()
	{
		// The fixed index counts the frames added by the stack lookup itself, by this method and
		// by the public trace method. If another helper layer is added between the caller and this
		// method, the index points one frame too shallow.
		return Thread.currentThread().getStackTrace()[4];
	}

}
