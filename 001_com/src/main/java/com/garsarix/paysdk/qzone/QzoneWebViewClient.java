package com.garsarix.paysdk.qzone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.util.StatisticsReporter;
import com.garsarix.paysdk.util.UiHelper;
import com.garsarix.paysdk.util.Utils;

class QzoneWebViewClient extends WebViewClient {

  final QzoneActivity activity;

  QzoneWebViewClient(QzoneActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    activity.showLoading();
    view.loadUrl(
        "javascript:addEventListener('load', function(){document.getElementById('btn_app_down').style.display='none';document.getElementById('zc_feedback').style.display='none';document.getElementById('guideSkip').click();document.getElementById('app_canvas_frame').contentDocument.getElementById('lite_add_app').click();document.getElementById('app_canvas_frame').contentWindow.getElementById('lite_add_app').click();}, false)");
    if (activity.loadHandler != null) {
      activity.loadHandler.removeCallbacksAndMessages(null);
    }
    activity.loadHandler.postDelayed(new PageTimeoutTask(this), 40 * 1000);
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("https://h5.qzone.qq.com/mqzone/index")) {
      StatisticsReporter.reportEvent(activity.activity, "1", "204");
      activity.redirected = true;
      activity.webView.loadUrl(activity.url);
      activity.webView.setVisibility(View.GONE);

      return true;
    }
    if (url.startsWith("mqqapi")) {
      if (!Utils.isQQInstalled(activity.activity)) {
        UiHelper.showLongToastText(activity.activity, "您还未安装QQ客户端，请先安装！");
        return true;
      }
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      activity.activity.startActivity(intent);
      return true;
    }

    if (url.startsWith("weixin")) {
      if (!Utils.isWeChatInstalled(activity.activity)) {
        UiHelper.showLongToastText(activity.activity, "您还未安装微信客户端，请先安装！");
        return true;
      }
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      activity.activity.startActivity(intent);
      return true;
    }
    if (url.startsWith("http://wanba_success")
        || url.startsWith("http://wanba_error")
        || url.startsWith("http://wanba_waiting")) {
      PayCallbacks.getInstance().invokeQzoneListener();
      activity.finish();
    }

    if (url.startsWith("http://pay_item")) {
      activity.webView.loadUrl(activity.url);
    }
    return false;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    if (activity.loadType == 1) {
      PayCallbacks.getInstance().forwardQzoneError("网络请求失败，请稍后再试");
      activity.finish();
    }
    if (activity.loadType == 2) {
      if (failingUrl.startsWith("http://wanba_success")
          || failingUrl.startsWith("http://wanba_error")
          || failingUrl.startsWith("http://wanba_waiting")
          || failingUrl.startsWith("http://pay_item")) {
        return;
      }
      PayCallbacks.getInstance().invokeQzoneListener();
      activity.finish();
    }
  }

  @Override public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
    if (url.contains(".openwebgame.qq.com/qzone") && url.contains("openid")) {
      if (url.contains("openkey") && url.contains("pf") && url.contains("pfkey")) {
        String[] parts = url.split("\\?")[1].split("&");
        for (String s : parts) {
          String[] params = s.split("=");
          if (params.length > 1) {
            activity.params.put(params[0], params[1]);
          }
        }
        QzonePayManager.setUserInfo(activity.params);
        PayCallbacks.getInstance().forwardQzoneResult((String) activity.params.get("openid"));
        activity.finish();
        return;
      }
    }
  }

  @Override public void onPageFinished(WebView view, String url) {
    activity.cookieSyncManager.sync();
    super.onPageFinished(view, url);
    if (url.equals(
        "http://ui.ptlogin2.qq.com/cgi-bin/login?style=9&pt_ttype=1&appid=549000929&pt_no_auth=1&pt_wxtest=1&daid=5&s_url=https%3A%2F%2Fh5.qzone.qq.com%2Fmqzone%2Findex")) {
      StatisticsReporter.reportEvent(activity.activity, "1", "203");
    }
    if (activity.finishHandler != null) {
      activity.finishHandler.removeCallbacksAndMessages(null);
    }
    activity.finishHandler.postDelayed(new LoginTimeoutTask(this), 40 * 1000);
    activity.dismissLoading();
  }

}
