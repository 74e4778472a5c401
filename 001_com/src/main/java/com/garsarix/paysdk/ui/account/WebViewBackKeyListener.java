/*
 * Intercepts the back key on the web view. When the fragment marks the current page as the second
 * page, a key-down reloads the original URL, marks the page as first and consumes the event. In
 * every other case it returns false and the event continues to other handlers.
 */
package com.garsarix.paysdk.ui.account;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener {

    final WebViewFragment owner;

    WebViewBackKeyListener(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                //如果当前所在页为第二页，手动加载url
                if (owner.currentPage == WebViewFragment.PAGE_SECOND) {
                    owner.webView.loadUrl(owner.url);
                    owner.currentPage = WebViewFragment.PAGE_FIRST;
                    return true;
                }
            }
        }
        return false;
    }

}
