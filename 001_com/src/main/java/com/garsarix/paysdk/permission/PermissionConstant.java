package com.garsarix.paysdk.permission;

public class PermissionConstant {

  public static final int KEY_PERMISSION = 100;

}
