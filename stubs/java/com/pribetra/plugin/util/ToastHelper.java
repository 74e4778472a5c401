package com.pribetra.plugin.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Part of the Pribetra plug-in stand-in: short toasts.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
