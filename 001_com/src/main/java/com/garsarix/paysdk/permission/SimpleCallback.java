package com.garsarix.paysdk.permission;

public interface SimpleCallback {
  void result(boolean allPermissionsGranted);
}
