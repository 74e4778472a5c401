package com.garsarix.paysdk.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

  public static boolean isGranted(Context context, PermissionEnum permission) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || ContextCompat.checkSelfPermission(context,
        permission.toString())
        == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean isGranted(Context context, PermissionEnum... permissions) {
    for (PermissionEnum permission : permissions) {
      if (!isGranted(context, permission)) {
        return false;
      }
    }
    return true;
  }

  public static Intent openApplicationSettings(String packageName) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      return new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
          Uri.parse("package:" + packageName));
    } else {
      return new Intent();
    }
  }

  public static void openApplicationSettings(Context context, String packageName) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      context.startActivity(openApplicationSettings(packageName));
    }
  }
}
