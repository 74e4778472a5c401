/*
 * Builds a loading dialog for the given activity with a fixed theme and layout, no title and a
 * transparent window background. The user cannot dismiss it by back press or an outside touch.
 */
package com.garsarix.paysdk.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.garsarix.paysdk.R;

public class LoadingDialogBuilder {
    private StyledDialog dialog = null;
    private Activity      activity;
    private View          contentView;
    private LayoutInflater inflater;

    public LoadingDialogBuilder(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Each call creates a new StyledDialog and content view and replaces the ones held before.
     * requestWindowFeature runs before setContentView, which Android requires.
     */
    public StyledDialog createDialog() {
        dialog = new StyledDialog(activity, R.style.HaimaStyle_LoadingDialog);
        contentView = inflater.inflate(R.layout.haima_dialog_loading, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        return dialog;
    }
}
