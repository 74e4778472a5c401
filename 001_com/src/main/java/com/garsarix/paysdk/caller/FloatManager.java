package com.garsarix.paysdk.caller;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsarix.paysdk.custom.FloatedView;

/**
 * 悬浮按钮管理：把 FloatedView 放在游戏界面之上，可拖动，松手后贴边（小图标），点击交给 FloatClickListener。
 * collapse() 显示红点（有未读消息或红点标记），expand() 去掉红点。
 */
public class FloatManager implements View.OnTouchListener {
    private static FloatManager instance;

    private Activity activity;
    private FloatedView floatedView;
    private FloatClickListener clickListener;
    private String hotDotMessage = "";
    private boolean redDot;
    // the side the button is docked to, and its distance from the top
    private int side = Gravity.LEFT;
    private int top = -1;

    private float downX;
    private float downY;
    private boolean dragging;

    public static synchronized FloatManager getInstance() {
        if (instance == null) {
            instance = new FloatManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (activity != this.activity) {
            detach();
        }
        this.activity = activity;
    }

    public void setClickListener(FloatClickListener listener) {
        clickListener = listener;
    }

    /**
     * Puts the button on the given activity (after a resume or a configuration change).
     */
    public void refresh(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity != this.activity) {
            detach();
            this.activity = activity;
        }
        if (floatedView != null) {
            floatedView.setLayoutParams(dockedParams());
        }
    }

    public void show() {
        if (activity == null) {
            return;
        }
        if (floatedView == null) {
            floatedView = new FloatedView(activity, this);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(floatedView, dockedParams());
            applyDot();
        }
        floatedView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (floatedView != null) {
            floatedView.setVisibility(View.GONE);
        }
    }

    public void setHotDotMessage(String message) {
        hotDotMessage = message;
        applyDot();
    }

    public void collapse() {
        redDot = true;
        applyDot();
    }

    public void expand() {
        redDot = false;
        applyDot();
    }

    private void applyDot() {
        if (floatedView == null) {
            return;
        }
        floatedView.setHotDotTextMsgNum(hotDotMessage);
        if (redDot) {
            floatedView.showRedDot();
        } else {
            floatedView.hideRedDot();
        }
    }

    private void detach() {
        if (floatedView != null && floatedView.getParent() != null) {
            ((ViewGroup) floatedView.getParent()).removeView(floatedView);
        }
        floatedView = null;
    }

    private FrameLayout.LayoutParams dockedParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (top < 0) {
            params.gravity = side | Gravity.CENTER_VERTICAL;
        } else {
            params.gravity = side | Gravity.TOP;
            params.topMargin = top;
        }
        return params;
    }

    /**
     * A touch that stays within the touch slop is a click; otherwise the button follows the finger
     * and docks to the nearer side when released.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (!dragging && Math.abs(event.getRawX() - downX) < slop
                        && Math.abs(event.getRawY() - downY) < slop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    floatedView.restoreEnterView();
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.leftMargin = Math.max(0, (int) event.getRawX() - v.getWidth() / 2);
                params.topMargin = Math.max(0, (int) event.getRawY() - v.getHeight() / 2);
                v.setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (clickListener != null) {
                        clickListener.onFloatClick(v);
                    }
                    return true;
                }
                View parent = (View) v.getParent();
                side = event.getRawX() < parent.getWidth() / 2 ? Gravity.LEFT : Gravity.RIGHT;
                top = Math.max(0, (int) event.getRawY() - v.getHeight() / 2);
                if (side == Gravity.LEFT) {
                    floatedView.showSmallLeft();
                    floatedView.alignRedDotRight();
                } else {
                    floatedView.showSmallRight();
                    floatedView.alignRedDotLeft();
                }
                v.setLayoutParams(dockedParams());
                return true;
        }
        return false;
    }
}
