package com.garsarix.paysdk.permission;

import android.Manifest;

/**
 * 运行时权限；toString() 给出清单中的权限名
 */
public enum PermissionEnum {
  ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
  READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
  WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

  private final String permission;

  PermissionEnum(String permission) {
    this.permission = permission;
  }

  @Override
  public String toString() {
    return permission;
  }
}
