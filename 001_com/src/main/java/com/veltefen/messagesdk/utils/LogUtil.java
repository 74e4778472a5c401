package com.veltefen.messagesdk.utils;

import android.util.Log;

public class LogUtil {
    /** 调试开关：打开后输出 w 级日志 */
    public static boolean TEST = false;

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (TEST) Log.w(tag, String.valueOf(msg));
    }
}
