/*
 * Bridges the pull list to the props fragment. A pull-down resets to page 0 and loads type 2. A
 * pull-up asks for the next page as type 3. Before each request it rearms the flag that the
 * handler clears.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.library.OnRefreshListener;
import com.garsarix.paysdk.library.PayRequest;

class PullRefreshHandler implements OnRefreshListener {

    final RechargeReturnCardFragment fragment;

    PullRefreshHandler(RechargeReturnCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PayRequest refreshView) {
        fragment.pageIndex = 0;
        fragment.canRefresh = true;
        fragment.loadProps(2);
    }

    @Override
    public void onLoadMore(PayRequest refreshView) {
        fragment.pageIndex++;
        fragment.canLoadMore = true;
        fragment.loadProps(3);
    }

}
