/*
 * Lets a component receive touch events passed on through dispatchTouchEvent.
 */
package com.garsarix.paysdk.recharge;

import android.view.MotionEvent;

public interface MotionEventListener {
    void dispatchTouchEvent(MotionEvent event);
}
