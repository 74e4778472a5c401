package com.garsarix.paysdk.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list that layouts declare.
 */
public class PullToRefreshListView extends PayRequest {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
