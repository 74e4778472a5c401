package com.garsarix.paysdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppLauncher
{
    public static boolean isAppInstalled(Context con, String packageName)
    {
        return Utils.isPackageInstalled(con, packageName);
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity, so callers
     * check isAppInstalled first. The same holds for launchApp.
     */
    public static void launchAppWithResult(Context con, String result, String packageName)
    {
        Intent intent = con.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.putExtra("result", result);
        // NEW_TASK is required when con is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source", "vendor_sdk");
        con.startActivity(intent);
    }

    public static void launchApp(Context con, String packageName)
    {
        Intent intent = con.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source", "vendor_sdk");
        con.startActivity(intent);
    }

    public static void openUrl(Context con, String url)
    {

        // A null or empty URL is ignored. A URI that no app can handle makes startActivity throw
        // ActivityNotFoundException.
        if (url == null || "".equals(url))
        {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    /**
     * Compares this app's own versionName with minVersion, segment by segment, as integers. For
     * example, "1.2.3" against "1.3" gives true, and "1.2.3" against "1.2" gives false.
     */
    public static boolean isVersionBelow(Context context, String minVersion)
    {
        try
        {
            if (minVersion == null || "".equals(minVersion))
            {
                return false;
            }
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info == null)
            {
                return false;
            }
            String[] vers = info.versionName.split("\\.");
            String[] vers1 = minVersion.split("\\.");
            // A segment the installed version lacks counts as 0; a non-numeric segment ends in false.
            for (int i = 0; i < vers1.length; i++)
            {
                int installed = i < vers.length ? Integer.parseInt(vers[i]) : 0;
                if (installed > Integer.parseInt(vers1[i]))
                {
                    return false;
                }
                else if (installed < Integer.parseInt(vers1[i]))
                {
                    return true;
                }
            }
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

}
