/*
 * Turns the list's pull-to-refresh and load-more gestures into MessageFragment requests. Each one
 * sets the page and the guard flag that the 6021 handler checks.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.library.OnRefreshListener;
import com.garsarix.paysdk.library.PayRequest;

/**
 * 消息页面的消息加载监听器
 */
class MessageLoadListener implements OnRefreshListener {

    final MessageFragment fragment;

    MessageLoadListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PayRequest listView) {
        // A refresh restarts at page 0 and sets refreshable so the rows are replaced; load more
        // advances page and sets firstLoad so rows are appended.
        fragment.page = 0;
        fragment.refreshable = true;
        fragment.requestMessages(2);
    }

    @Override
    public void onLoadMore(PayRequest listView) {
        fragment.page++;
        fragment.firstLoad = true;
        fragment.requestMessages(3);
    }
}
