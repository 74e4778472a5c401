package com.garsarix.paysdk.qzone;

public interface QzoneCallback {

  void onSuccess(String params);

  void onError(String errMsg);

}
