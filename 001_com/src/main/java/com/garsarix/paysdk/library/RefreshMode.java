package com.garsarix.paysdk.library;

/**
 * Which pulls a PullToRefreshListView answers. BOTH: down at the top (refresh) and up at the end
 * (load more).
 */
public enum RefreshMode {
    BOTH
}
