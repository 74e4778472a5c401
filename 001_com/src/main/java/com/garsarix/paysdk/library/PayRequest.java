package com.garsarix.paysdk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that, once set to RefreshMode.BOTH, asks its OnRefreshListener for data when pulled:
 * down while it shows its first row (onRefresh) or up while it shows its last row (onLoadMore).
 * A pull counts from where the list stood at that edge, so scrolling to an edge is not a pull.
 * The list is dimmed until onRefreshComplete(); a new pull is heard meanwhile, so a failed request
 * never locks it.
 */
public class PayRequest extends ListView {
    private static final float NONE = -1f;

    private RefreshMode mode;
    private OnRefreshListener listener;
    private final float pullDistance;
    private float topStartY = NONE;
    private float endStartY = NONE;

    public PayRequest(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        setAlpha(1f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                topStartY = canScrollVertically(-1) ? NONE : (topStartY == NONE ? y : topStartY);
                endStartY = canScrollVertically(1) ? NONE : (endStartY == NONE ? y : endStartY);
                break;
            case MotionEvent.ACTION_UP:
                if (topStartY != NONE && y - topStartY > pullDistance) {
                    onPulled(true);
                } else if (endStartY != NONE && endStartY - y > pullDistance) {
                    onPulled(false);
                }
                topStartY = endStartY = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                topStartY = endStartY = NONE;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onPulled(boolean fromStart) {
        if (listener == null || mode != RefreshMode.BOTH) {
            return;
        }
        setAlpha(0.5f);
        if (fromStart) {
            listener.onRefresh(this);
        } else {
            listener.onLoadMore(this);
        }
    }
}
