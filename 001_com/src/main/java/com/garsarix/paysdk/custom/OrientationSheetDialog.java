/*
 * Bottom sheet dialog that sets up its window from the screen orientation value when it is
 * created. Value 0 gives a content-width, full-height fullscreen panel pinned to the right with a
 * side animation. Value 1 gives a full-size panel centered horizontally with a bottom animation.
 */
package com.garsarix.paysdk.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.UiHelper;

public class OrientationSheetDialog extends BottomSheetDialog {
    private Context context;

    public OrientationSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so these window settings come after the base class setup.
        int screenOrientation = UiHelper.getInstance().getScreenOrientation(context);
        // Any other orientation value leaves the window as the base class set it up.
        if (screenOrientation == 0) {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getAttributes().gravity = Gravity.RIGHT;
            getWindow().setWindowAnimations(R.style.Animation_Design_RightSheetDialog);
        } else if (screenOrientation == 1) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setWindowAnimations(R.style.Animation_Design_bottomSheetDialog);
        }
    }
}
