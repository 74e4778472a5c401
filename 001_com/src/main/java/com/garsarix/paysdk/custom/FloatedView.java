/*
 * Floating entry widget that shows one of three inflated layouts (a full entry, a small left
 * variant and a small right variant) as its only child and swaps between them. Each show method
 * first records that layout's container, icon and red-dot ids. Then switchView replaces the child
 * and bindViews looks up those ids, so the id fields must be set before any bind. The red-dot text
 * and visibility are kept in fields and reapplied on every bind, so they carry over when the
 * layout changes, but the red-dot gravity does not. Touches go to the listener given at
 * construction.
 */
package com.garsarix.paysdk.custom;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;

public class FloatedView extends RelativeLayout {
    /**
     * Must be an Activity, because inflateLayout casts it to get the layout inflater.
     */
    private Context context;
    private View enterView;
    private View smallLeftView;
    private View smallRightView;
    private View currentView;

    /**
     * Last red-dot text. It starts empty, so a freshly bound layout shows no count until
     * setHotDotTextMsgNum is called.
     */
    private String hotDotMsgNum = "";
    private FrameLayout container;
    private ImageView iconView;
    private TextView redDotView;
    /**
     * Starts at 0, which is View.VISIBLE, so the dot shows until hideRedDot runs.
     */
    private int redDotVisibility;

    /**
     * Ids for the layout about to be bound. setViewIds writes them and bindViews reads them.
     */
    private int containerId;
    private int iconId;
    private int redDotId;

    public FloatedView(Context context, OnTouchListener listener) {
        super(context);
        this.context = context;
        // getFloatingWindowEnter sets the full-layout ids before bindViews uses them.
        enterView = getFloatingWindowEnter();
        bindViews(enterView);
        addView(enterView);
        setOnTouchListener(listener);
    }

    private View getFloatingWindowEnter() {
        View view = inflateLayout(R.layout.floating_window_enter);
        setViewIds(R.id.floating_window_enter,
                R.id.floating_window_enter_iv,
                R.id.floating_window_enter_red_dot_tv);
        return view;
    }

    public void showSmallLeft() {
        // Inflated once and cached, so later calls reuse the same view and its children.
        if (smallLeftView == null) {
            smallLeftView = inflateLayout(R.layout.floating_window_enter_small_left);
        }
        setViewIds(R.id.floating_window_enter_small_left,
                R.id.floating_window_enter_iv_small_left,
                R.id.floating_window_enter_red_dot_tv_small_left);
        // Arguments are evaluated left to right, so the first argument gets the old currentView
        // and then the field is set to smallLeftView.
        switchView(currentView, currentView = smallLeftView);
    }

    public void showSmallRight() {
        if (smallRightView == null) {
            smallRightView = inflateLayout(R.layout.floating_window_enter_small_right);
        }
        setViewIds(R.id.floating_window_enter_small_right,
                R.id.floating_window_enter_iv_small_right,
                R.id.floating_window_enter_red_dot_tv_small_right);
        switchView(currentView, currentView = smallRightView);
    }

    public void restoreEnterView() {
        setViewIds(R.id.floating_window_enter,
                R.id.floating_window_enter_iv,
                R.id.floating_window_enter_red_dot_tv);
        switchView(currentView, enterView);
    }

    public void alignRedDotRight() {
        // Changes only the red dot of the layout shown now. After a switch, the new layout uses
        // its own gravity from XML.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redDotView.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
    }

    public void alignRedDotLeft() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redDotView.getLayoutParams();
        layoutParams.gravity = Gravity.LEFT;
    }

    public void setHotDotTextMsgNum(String msg) {
        redDotView.setText(msg);
        hotDotMsgNum = msg;
    }

    public void hideRedDot() {
        redDotVisibility = GONE;
        redDotView.setVisibility(redDotVisibility);
    }

    public void showRedDot() {
        redDotVisibility = VISIBLE;
        redDotView.setVisibility(redDotVisibility);
    }

    /**
     * Removes every child so that only newView stays attached. bindViews then points container,
     * icon and red dot at its children and reapplies the saved dot text and visibility.
     */
    private void switchView(View currentView, View newView) {
        removeAllViews();
        addView(newView);
        bindViews(newView);
    }

    private View inflateLayout(@LayoutRes int layoutId) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        return inflater.inflate(layoutId, null);
    }

    private void setViewIds(int containerId, int iconId, int redDotId) {
        this.containerId = containerId;
        this.iconId = iconId;
        this.redDotId = redDotId;
    }

    private void bindViews(View rootView) {
        container = (FrameLayout) rootView.findViewById(containerId);
        iconView = (ImageView) rootView.findViewById(iconId);
        redDotView = (TextView) rootView.findViewById(redDotId);
        redDotView.setText(hotDotMsgNum);
        redDotView.setVisibility(redDotVisibility);
    }
}
