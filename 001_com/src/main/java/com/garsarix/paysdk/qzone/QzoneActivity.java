package com.garsarix.paysdk.qzone;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.custom.LoadingDialogBuilder;
import com.garsarix.paysdk.custom.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class QzoneActivity extends Activity {

  WebView webView;
  Context activity;
  Handler loadHandler, finishHandler;
  int loadType = 0;
  String url;
  Map params = new HashMap<>();
  private StyledDialog loadingDialog;
  boolean redirected;
  private static String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36";
  CookieSyncManager cookieSyncManager;
  private CookieManager cookieManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.haima_activity_qzone);
    loadHandler = new Handler(getMainLooper());
    finishHandler = new Handler(getMainLooper());
    activity = this;
    webView = findViewById(R.id.haima_wv_qzone);

    readIntentExtras();
    configureWebView(webView);
    if (loadType == 1) {
      webView.loadUrl(
          "http://ui.ptlogin2.qq.com/cgi-bin/login?style=9&pt_ttype=1&appid=549000929&pt_no_auth=1&pt_wxtest=1&daid=5&s_url=https%3A%2F%2Fh5.qzone.qq.com%2Fmqzone%2Findex");
    } else {
      if (TextUtils.isEmpty(url)) {
        return;
      }
      loadHandler.removeCallbacksAndMessages(null);
      webView.loadUrl(url);
    }
  }

  private void configureWebView(WebView webView) {
    cookieSyncManager = CookieSyncManager.createInstance(this);
    cookieSyncManager.startSync();

    cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    if (loadType == 2) {
      webSettings.setUserAgentString(null);
    } else {
      webSettings.setUserAgentString(userAgent);
    }
    webSettings.setAppCacheEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setAllowFileAccess(false);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setSaveFormData(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    webSettings.setSupportMultipleWindows(true);
    webView.setWebChromeClient(new QzoneChromeClient(this));
    webView.setWebViewClient(new QzoneWebViewClient(this));
  }

  private void readIntentExtras() {
    if (getIntent().hasExtra("KEY_URL")) {
      url = getIntent().getStringExtra("KEY_URL");
    }
    if (getIntent().hasExtra("KEY_LOAD_TYPE")) {
      loadType = getIntent().getIntExtra("KEY_LOAD_TYPE", 0);
    }
  }

  @Override public void onBackPressed() {
    if (loadType == 1) {
      PayCallbacks.getInstance().forwardQzoneError("取消登录");
      dismissLoading();
    }
    if (loadType == 2) {
      PayCallbacks.getInstance().invokeQzoneListener();
      dismissLoading();
    }
    super.onBackPressed();
  }

  @Override protected void onDestroy() {
    dismissLoading();
    super.onDestroy();
    redirected = false;
    loadHandler.removeCallbacksAndMessages(null);
    finishHandler.removeCallbacksAndMessages(null);
  }

  final void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialogBuilder(QzoneActivity.this).createDialog();
    }
    if (loadingDialog.isShowing()) return;
    loadingDialog.show();
  }

  final void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }
}
