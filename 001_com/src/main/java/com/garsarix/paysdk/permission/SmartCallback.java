package com.garsarix.paysdk.permission;

public interface SmartCallback {
  void result(boolean allPermissionsGranted,boolean shouldShowRequestPermissionRationale);
}
