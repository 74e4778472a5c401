package com.pribetra.plugin.util;

import android.util.Log;

/**
 * Part of the Pribetra plug-in stand-in: debug log.
 */
public class Logger {

    public static void print(String msg) {
        Log.d("Pribetra", msg);
    }
}
