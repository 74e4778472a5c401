package com.garsarix.paysdk.permission;

import java.util.ArrayList;

public interface FullCallback {
  void result(ArrayList<String> permissionsGranted, ArrayList<String> permissionsDenied,
      ArrayList<String> permissionsDeniedForever, ArrayList<String> permissionsAsked);
}
