/*
 * Static helpers shared across the SDK: list checks, date formatting in a fixed Chinese locale,
 * screen sizing and density arithmetic, soft keyboard hiding, package and network checks, one-shot
 * flags in shared preferences, request-source selection, a scan of the app's own APK, and
 * decryption of URL-safe Base64 values. The screen scaling methods build on getScreenWidth and
 * getScreenHeight. scaleHeight and scaleWidthInverse rescale the result of scaleWidth.
 * getRequestSource depends on isCloudSystem. decodeValue runs its input through
 * base64UrlToStandard before passing it to CodecUtils.
 */
package com.garsarix.paysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Utils {

    /**
     * True for both null and an empty list, so callers need only one check.
     */
    public static boolean isListEmpty(List<?> lst) {
        return null == lst || lst.isEmpty();
    }

    public static String getStringById(Context context, int resId) {
        return context.getString(resId);
    }

    public static String formatTime(long milliseconds, String format) {
        // Zero or negative input yields a descriptive message rather than a formatted date, and
        // both come back as a plain String.
        if (milliseconds <= 0) {
            return "milliseconds is " + milliseconds;
        }
        // A null or blank pattern falls back to date and time with milliseconds.
        if (null == format || format.trim().isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss.SSS";
        }
        // A new formatter is built on each call; text fields use the Chinese locale and the time
        // zone is the device default.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }

    // 按 默认密度(160) / 屏幕 densityDpi 的比例换算数值
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // Example: with densityDpi 320 and dip 10, 10 * 160 / 320 + 0.5 = 5.5, cast to 5; the
        // added 0.5 rounds to nearest.
        return (int)(dip * DisplayMetrics.DENSITY_DEFAULT / density + 0.5f);
    }

    public static int spToPx(int sp, Context context) {
        // The sp value is scaled by 1.5, divided by density and truncated, then converted as sp;
        // for example, sp 20 at density 3 gives pix 10, which applyDimension then multiplies by
        // scaledDensity.
        int pix = (int)(sp * (1.5) / context.getResources().getDisplayMetrics().density);
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pix, context.getResources().getDisplayMetrics());
    }

    public static String formatTimestamp(long timestamp) {
        // The timestamp is in seconds and is multiplied by 1000 in long arithmetic before
        // formatting.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(timestamp * 1000));
    }

    // 获得屏幕宽高，不包含最底部的虚拟按键区域(可能无虚拟按键区域)
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dMetrics);
        if ( FeatureFlags.isTestMode() ) {
            HMLogger.logDebug("Utils", " getScreenWidth() width = " + dMetrics.widthPixels);
        }
        return dMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dMetrics);
        if ( FeatureFlags.isTestMode() ) {
            HMLogger.logDebug("Utils", " getScreenHeight() height = " + dMetrics.heightPixels);
        }
        return dMetrics.heightPixels;
    }

    // 屏幕宽度的 75/375
    public static int getScaledWidth(Context context) {
        // Multiplying before dividing keeps integer precision; a width of 1080 gives 75 * 1080 /
        // 375 = 216.
        return 75 * getScreenWidth(context) / 375;
    }

    // 屏幕高度的 60/667
    public static int getScaledHeight(Context context) {
        return  60 * getScreenHeight(context) / 667;
    }

    public static void hideSoftInput(Activity act) {
        View v = act.getCurrentFocus();
        // Nothing happens when no view in the activity has focus, since there is no window token
        // to pass.
        if ( null != v ) {
            InputMethodManager inputMgr = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * @param v any child view
     */
    public static void hideSoftInputForView(View v) {
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static int scaleWidth(Context context, int scale, int base) {
        // Generalizes getScaledWidth: scale 75 with base 375 on a 1080-pixel screen gives 216.
        return scale * getScreenWidth(context) / base;
    }

    public static int scaleHeight(Context context, int scale, int base) {
        // Rescales scaleWidth by 480/320; from 216 this gives 480 * 216 / 320 = 324, while
        // scaleWidthInverse gives 320 * 216 / 480 = 144.
        return 480 * scaleWidth(context, scale, base) / 320;
    }

    public static int scaleWidthInverse(Context context, int scale, int base) {
        return 320 * scaleWidth(context, scale, base) / 480;
    }

    public static boolean isHaimaApp(Context context) {
        String packageName = context.getPackageName();
        // True only when the host package name equals one of two fixed names; with the constant on
        // the left, a null name yields false.
        return "me.haima.androidassist".equals(packageName) || "com.haimayunwan".equals(packageName);
    }

    public static boolean isCloudSystem() {
        String model = "";
        try {
            // A missing file returns false without any read.
            File f = new File("/system/hmcp-info");
            if ( !f.exists() ) {
                HMLogger.logDebug("system", "没有该文件:" + f.getPath());
                return false;
            }
            BufferedReader in = new BufferedReader(new FileReader(f));
            // Only the first line is read; an empty file gives null, which compares unequal.
            model = in.readLine();
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // On any caught exception model stays empty, so the result is false.
        return "cloud".equals(model);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws for an unknown package, and the catch turns that into false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否第一次运行应用
     */
    public static boolean isFirstRunApp(Context context) {
        // The default 2 marks a never-written flag; the first call stores 1 and returns true, so
        // every later call returns false. isFirstLogin follows the same pattern under its own key.
        if (SharedPrefs.getInt(context, "first_run_app", 2) == 2) {
            SharedPrefs.putInt(context, "first_run_app", 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否初次登陆
     */
    public static boolean isFirstLogin(Context context) {
        if (SharedPrefs.getInt(context, "first_login", 2) == 2) {
            SharedPrefs.putInt(context, "first_login", 1);
            return true;
        } else {
            return false;
        }
    }

    public static String getRequestSource(Context context) throws PackageManager.NameNotFoundException {
        // Read from the manifest meta-data; a cloud system overrides it, otherwise an empty value
        // falls back to the default client source.
        String source = DeviceInfoUtils.getMetaData(context, "HMRequestSource");
        if ( Utils.isCloudSystem() ) {
            source = "CLOUD_ANDROID_PAYSDK_CLIENT";
        } else {
            if ( TextUtils.isEmpty(source) ) {
                source = "ANDROID_PAYSDK_CLIENT";
            }
        }
        return source;
    }

    public static boolean isWeChatInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        // Scans every installed package for one fixed name, rather than looking it up directly as
        // isPackageInstalled does; isQQInstalled repeats this with another name.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pif = pkgList.get(i);
                if (pif.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isQQInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pif = pkgList.get(i);
                if (pif.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ( null != manager ) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Both isConnected and the CONNECTED state must hold; a missing manager or no active
            // network gives false.
            if ( null != networkInfo && networkInfo.isConnected() ) {
                if ( networkInfo.getState() == NetworkInfo.State.CONNECTED ) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String findHaimaEntry(Context context) {
        String packageName = context.getApplicationInfo().sourceDir;//获得当前应用的apk文件
        ZipFile zipfile = null;
        String foundEntry = "";
        try {
            zipfile = new ZipFile(packageName);
            Enumeration<?> e = zipfile.entries();
            while (e.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) e.nextElement();
                String entryName = zipEntry.getName();
                // The first entry whose name contains the marker is returned; entries before it
                // are logged, but the match itself is not because of the break.
                if ( entryName.contains("haima#") ) {
                    foundEntry = entryName;
                    break;
                }
                HmLogger.logZipEntry(entryName);
            }
        } catch (IOException e) {
            // An I/O failure leaves the result as the empty string, the same as no match.
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return foundEntry;
    }

    private static String base64UrlToStandard(String base64) {
        // Maps the URL-safe Base64 alphabet to the standard one, '-' to '+' and '_' to '/'; no
        // padding is added and all other characters stay unchanged.
        char[] charArray = base64.toCharArray();
        for ( int i = 0; i < charArray.length; i ++ ) {
            char ch = charArray[i];
            if ( ch == '-' ) {
                charArray[i] = '+';
            }
            if ( ch == '_' ) {
                charArray[i] = '/';
            }
        }
        return String.valueOf(charArray);
    }

    public static String decodeValue(String value) {
        String plain = null;
        String standardized = base64UrlToStandard(value);
        try {
            // Any exception here leaves plain as null, which is what the caller receives.
            plain = com.garsarix.paysdk.crypto.CodecUtils.decryptAesBase64ToString(standardized);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plain;
    }

}
