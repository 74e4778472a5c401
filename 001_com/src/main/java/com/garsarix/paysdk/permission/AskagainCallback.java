package com.garsarix.paysdk.permission;

public interface AskagainCallback {

void showRequestPermission(UserResponse response);

public interface UserResponse {
  void result(boolean goOn);
}

}
