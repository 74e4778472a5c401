package com.garsarix.paysdk.qzone;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QzoneChromeClient extends WebChromeClient {

  final QzoneActivity activity;

  QzoneChromeClient(QzoneActivity activity) {
    this.activity = activity;
  }

  @Override public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (newProgress == 100) {
      activity.dismissLoading();
    }
  }
}
