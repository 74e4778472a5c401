package com.garsarix.paysdk.library;

/**
 * Told when a list is pulled: down at the top to reload, up at the end for the next page. The
 * listener calls onRefreshComplete() on the list once the data is in.
 */
public interface OnRefreshListener {
    void onRefresh(PayRequest refreshView);

    void onLoadMore(PayRequest refreshView);
}
