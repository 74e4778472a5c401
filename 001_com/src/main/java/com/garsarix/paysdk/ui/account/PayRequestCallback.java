/*
 * Turns refresh and load-more events into voucher requests on GameVoucherFragment, resetting or
 * advancing its paging offset first.
 */
package com.garsarix.paysdk.ui.account;

import com.garsarix.paysdk.library.OnRefreshListener;
import com.garsarix.paysdk.library.PayRequest;

class PayRequestCallback implements OnRefreshListener {
    final GameVoucherFragment owner;

    PayRequestCallback(GameVoucherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PayRequest payRequest) {
        // Refresh restarts at offset 0 and marks a first load before requesting with 2.
        owner.offset = 0;
        owner.firstLoad = true;
        owner.requestVouchers(2);
    }

    @Override
    public void onLoadMore(PayRequest payRequest) {
        // Load-more moves one page forward and requests with 3.
        owner.offset++;
        owner.canLoadMore = true;
        owner.requestVouchers(3);
    }
}
