package com.garsarix.paysdk.library;

/**
 * Which pulls a PullToRefreshListView answers: down at the top (refresh), up at the end (load
 * more), or both.
 */
public enum RefreshMode {
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH
}
