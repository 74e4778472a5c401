package com.garsarix.paysdk.caller;

import android.view.View;

/**
 * 悬浮按钮点击回调
 */
public interface FloatClickListener {
    void onFloatClick(View floatView);
}
