/*
 * Touch listener for the shortcut grid that consumes move events and lets all other events
 * through, so the grid doesn't scroll while taps still reach its item click listener.
 */
package com.garsarix.paysdk.ui.account;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class MoveBlockingTouchListener implements OnTouchListener {

    final UserCenterFragment fragment;

    MoveBlockingTouchListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean move;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 返回true拦截其他监听
            move = true;
        } else {
            // 返回false执行单击监听
            move = false;
        }
        return move;
    }

}
