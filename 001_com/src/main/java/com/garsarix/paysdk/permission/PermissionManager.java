package com.garsarix.paysdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * 运行时权限请求：with(activity).key(..).permission(..).callback(..).ask()，
 * 结果经由 Activity.onRequestPermissionsResult -> handleResult 回到 callback。
 */
public class PermissionManager {

  // the request waiting for its result; one at a time
  private static PermissionManager pending;

  private final Activity activity;
  private int key = PermissionConstant.KEY_PERMISSION;
  private PermissionEnum[] permissions = new PermissionEnum[0];
  private SimpleCallback simpleCallback;

  private PermissionManager(Activity activity) {
    this.activity = activity;
  }

  public static PermissionManager with(Activity activity) {
    return new PermissionManager(activity);
  }

  public PermissionManager key(int key) {
    this.key = key;
    return this;
  }

  public PermissionManager permission(PermissionEnum... permissions) {
    this.permissions = permissions;
    return this;
  }

  public PermissionManager callback(SimpleCallback callback) {
    this.simpleCallback = callback;
    return this;
  }

  /**
   * Asks for the permissions not granted yet; with none left the callback runs at once.
   */
  public void ask() {
    ArrayList<String> missing = new ArrayList<String>();
    for (PermissionEnum permission : permissions) {
      if (!PermissionUtils.isGranted(activity, permission)) {
        missing.add(permission.toString());
      }
    }
    if (missing.isEmpty()) {
      notifyResult(true);
      return;
    }
    pending = this;
    ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), key);
  }

  /**
   * To be called from the activity's onRequestPermissionsResult.
   */
  public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
    PermissionManager request = pending;
    if (request == null || request.key != requestCode) {
      return;
    }
    pending = null;
    // empty results mean the request was cancelled
    boolean allGranted = grantResults.length > 0;
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        allGranted = false;
      }
    }
    request.notifyResult(allGranted);
  }

  private void notifyResult(boolean allGranted) {
    if (simpleCallback != null) {
      simpleCallback.result(allGranted);
    }
  }
}
