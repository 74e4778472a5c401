package com.garsarix.paysdk.qzone;

import com.garsarix.paysdk.caller.PayCallbacks;

class PageTimeoutTask implements Runnable {

  final QzoneWebViewClient client;

  PageTimeoutTask(QzoneWebViewClient client) {
    this.client = client;
  }

  @Override public void run() {
    if (client.activity.webView.getProgress() < 100) {
      if (client.activity.loadType == 1) {
        PayCallbacks.getInstance().forwardQzoneError("网络请求失败，请稍后再试");
        client.activity.finish();
      }
      if (client.activity.loadType == 2) {
        PayCallbacks.getInstance().invokeQzoneListener();
        client.activity.finish();
      }
    }
  }

}
