/*
 * Controls navigation inside WebViewFragment. One fixed charge URL opens RechargeActivity after a
 * statistics event instead of loading. Every other URL loads in the same view, and the page marker
 * is set to first when the URL contains "account" and to second otherwise. SSL errors cancel the
 * load, and other load errors replace the web view with the error view and show a toast.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.ui.activity.RechargeActivity;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;
import com.garsarix.paysdk.util.StatisticsReporter;

class WebViewFragmentClient extends WebViewClient {

    final WebViewFragment owner;

    WebViewFragmentClient(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is an exact string match, so any other form of the charge URL loads as a normal
        // page.
        if ("haima://SDKCharge".equals(url)) {
            StatisticsReporter.reportEvent(owner.activity, "2", "103-1");
            //跳转充值页
            Intent intent = new Intent(owner.activity, RechargeActivity.class);
            owner.activity.startActivity(intent);
            return true;
        }
        //指定页，为第一页
        if (url.contains("account")) {
            owner.currentPage = WebViewFragment.PAGE_FIRST;
        } else {
            //非指定页，为第二页
            owner.currentPage = WebViewFragment.PAGE_SECOND;
        }
        //重新加载url
        view.loadUrl(url);

        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug(WebViewFragment.TAG, "shouldOverrideUrlLoading() url = " + url + ": mCurrentPage = " + owner.currentPage);
        }

        return true;
    }

    /**
     * SSL证书校验失败时取消加载
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * 监听网络错误，弹出Toast提示
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // Once shown, the error view stays visible, because nothing in this class hides it again.
        owner.errorView.setVisibility(View.VISIBLE);
        owner.webView.setVisibility(View.GONE);
        Toast.makeText(view.getContext(), view.getContext().getResources().getText(
                R.string.web_view_fragment_net_error), Toast.LENGTH_SHORT).show();
    }

}
