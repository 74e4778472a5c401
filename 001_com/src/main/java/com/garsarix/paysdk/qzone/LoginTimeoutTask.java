package com.garsarix.paysdk.qzone;

import com.garsarix.paysdk.caller.PayCallbacks;

class LoginTimeoutTask implements Runnable {

  final QzoneWebViewClient client;

  LoginTimeoutTask(QzoneWebViewClient client) {
    this.client = client;
  }

  @Override public void run() {
    if (client.activity.loadType == 1 && client.activity.redirected) {
      PayCallbacks.getInstance().forwardQzoneError("网络请求失败，请稍后再试");
      client.activity.finishHandler.removeCallbacksAndMessages(null);
      client.activity.finish();
    }
  }

}
