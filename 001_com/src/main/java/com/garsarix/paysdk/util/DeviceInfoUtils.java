package com.garsarix.paysdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @info 设备信息提取相关工具类
 */
public final class DeviceInfoUtils
{
    // MAC地址
    /**
     * 获取MAC地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context)
    {
        String macAddress = "";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress();
        // A null from WifiInfo becomes an empty string, so callers never receive null.
        macAddress = macAddress == null ? "" : macAddress;
        return macAddress;
    }

    // 获取设备的型号 Build.MODEL
    public static String getDeviceModel()
    {
        // When isEmulator is true, the fixed string is reported in place of Build.MODEL.
        return isEmulator() ? "Droid4X" : android.os.Build.MODEL;
    }

    /*
     * 检测设备是否为模拟器
     *
     * @return true：模拟器；false：非模拟器
     */
    public static boolean isEmulator()
    {
        // The only signal checked is whether this path exists.
        File bomb = new File("/dev/bomb");
        return bomb.exists();
    }

    /**
     * 获取IMEI(International Mobile Equipment Identity)：手机的 International Mobile
     * Equipment Identity (IMEI) ， 需要READ_PHONE_STATE权限
     *
     * @param context Android上下世界对象
     * @return IMEI
     */
    public static String getImei(Context context)
    {
        // Any exception leaves the empty string. This includes a SecurityException when
        // READ_PHONE_STATE is not granted. getDeviceId can also return null, so callers must
        // handle both.
        String imei = "";
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取ANDROID_ID：一个64位的数字（16进制表示），首次设备启动时系统随机产生，恢复出厂设置会使之恢复，
     * 一般来说不变，作为早期IMEI的备选方案，如果不考虑刷机的情况，可作为手机唯一标识符使用
     *
     * @param context Android上下世界对象
     * @return android_ID
     */
    public static String getAndroidId(Context context)
    {
        return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
    }

    /**
     * 获取SIM序列号(Integrate circuit Card identity)： sim 卡序列号, 需要 READ_PHONE_STATE 权限
     *
     * @param context Android上下世界对象
     * @return SIM序列号
     */
    public static String getSimSerial(Context context)
    {
        // Same rule as getImei: an empty string on exception, and possibly null from the platform.
        String simSerial = "";

        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simSerial = telephonyManager.getSimSerialNumber();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return simSerial;
    }

    /**
     * 获取当前网络状态，WiFi，2G，3G
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context)
    {
        // No active network yields the text "null", not a null reference. Other network types, and
        // mobile subtypes not listed here, yield an empty string.
        String strNetworkType = "";
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null)
        {
            strNetworkType = "null";
        }
        else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            strNetworkType = "wifi";
        }
        else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            switch (networkInfo.getSubtype())
            {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    strNetworkType = "2g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    strNetworkType = "3g";
                    break;
                case 13:
                    // LTE
                    strNetworkType = "4g";
                    break;
            }
        }
        return strNetworkType;
    }

    /**
     * 获取内核信息，用于上报。
     */
    public static String getKernelVersion()
    {
        // '/proc/version' gives several lines of system information:
        String procVersionStr;
        try
        {
            // An IOException gives "Unavailable". Only the first line of the file is parsed.
            procVersionStr = readFirstLine("/proc/version");
            return parseKernelVersion(procVersionStr);
        }
        catch (IOException e)
        {
            return "Unavailable";
        }
    }

    private static String readFirstLine(String filename) throws IOException
    {
        // Reads with a 256-char buffer, and the finally block closes the reader even if readLine
        // throws.
        BufferedReader reader = new BufferedReader(new FileReader(filename), 256);
        try
        {
            return reader.readLine();
        }
        finally
        {
            reader.close();
        }
    }

    private static String parseKernelVersion(String procVersionStr)
    {
        // matches() must cover the whole line. For example, "Linux version 3.4.0 (b@h) (gcc
        // version 4.8 (GCC) ) #1 SMP Thu ..." returns "3.4.0b@h", with groups 1 and 2 joined
        // without a separator.
        String PROC_VERSION_REGEX = "Linux version (\\S+) " + /* group 1: "2.6.22-omap1" */

                "\\((\\S+?)\\) " + /* group 2: kernel builder */

                "(?:\\(gcc.+? \\)) " + /* ignore: GCC version information */

                "(#\\d+) " + /* group 3: "#1" */

                "(?:.*?)?" + /* ignore: optional SMP, PREEMPT, and any CONFIG_FLAGS */

                "((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)"; /*
                                                         * group 4:
														 * "Thu Jun 28 11:02:39 PDT 2007"
														 */
        Pattern p = Pattern.compile(PROC_VERSION_REGEX);
        Matcher m = p.matcher(procVersionStr);

        if (!m.matches())
        {
            return "Unavailable";
        }
        else if (m.groupCount() < 4)
        {
            return "Unavailable";
        }
        else
        {
            return (new StringBuilder(m.group(1))).append(m.group(2)).toString();
        }
    }

    // 基带版本
    public static String getBasebandVersion()
    {
        String basebandVersion = null;
        try
        {
            @SuppressWarnings("rawtypes")
            Class cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            @SuppressWarnings("unchecked")
            Method m = cl.getMethod("get", new Class[]
                    {
                            String.class, String.class
                    });
            Object result = m.invoke(invoker, new Object[]
                    {
                            "gsm.version.baseband", "no message"
                    });
            basebandVersion = (String) result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return basebandVersion;
    }

    private static boolean isCdmaNetwork(Context context)
    {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mobileNetwork = telManager.getNetworkOperator();
        // An empty operator string counts as 0 (the GSM path). Otherwise the characters after the
        // first three are parsed, and a non-numeric remainder throws.
        int mobileNetworkID = mobileNetwork.equals("") ? 0 : Integer.parseInt(mobileNetwork.substring(3));
        return mobileNetworkID == 2;
    }

    // 基站LAC
    /**
     * 获取基站LAC
     *
     * @param context
     * @return
     */

    public static int getCellLac(Context context)
    {
        // Stays -1 when there is no location or any exception occurs, including a cast to the
        // other cell-location type.
        int cellLac = -1;
        try
        {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (isCdmaNetwork(context))
            {
                CdmaCellLocation location = (CdmaCellLocation) manager.getCellLocation();
                if (location != null)
                {
                    cellLac = location.getNetworkId();
                }
            }
            else
            {
                GsmCellLocation location = (GsmCellLocation) manager.getCellLocation();
                if (location != null)
                {
                    cellLac = location.getLac();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cellLac;
    }

    // 基站CID
    /**
     * 获取基站CID
     *
     * @param context
     * @return
     */
    public static int getCellId(Context context)
    {
        int cellId = -1;
        try
        {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (isCdmaNetwork(context))
            {
                CdmaCellLocation location = (CdmaCellLocation) manager.getCellLocation();
                if (location != null)
                {
                    cellId = location.getBaseStationId();
                    // Integer division, e.g. a base station id of 1234 gives 77.
                    cellId /= 16;
                }
            }
            else
            {
                GsmCellLocation location = (GsmCellLocation) manager.getCellLocation();
                if (location != null)
                {
                    cellId = location.getCid();
                }
            }
        }
        catch (Exception e)
        {

        }
        return cellId;
    }

    // 应用的包名
    /**
     * 获取应用的包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context)
    {
        String packageName = context.getPackageName();

        return packageName;
    }

    // 存储在meta_data中的值
    /**
     * 获取存储在清单文件meta_data中的值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException
    {
        ApplicationInfo appInfo = null;
        // Returns "" when the manifest has no meta-data or no such key. Non-string values go
        // through toString, so an integer 100 becomes "100".
        String value = "";
        appInfo = context.getPackageManager().getApplicationInfo(DeviceInfoUtils.getPackageName(context), PackageManager.GET_META_DATA);

        if (appInfo.metaData != null)
        {
            Object obj = appInfo.metaData.get(key);

            if (obj != null)
                value = obj.toString();

        }

        return value;
    }

    /**
     * 获取应用版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException
    {

        // NameNotFoundException propagates, and versionName may be null when the manifest sets
        // none.
        PackageInfo appInfo = context.getPackageManager().getPackageInfo(getPackageName(context), 0);

        return appInfo.versionName;
    }
}
