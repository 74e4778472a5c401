/*
 * Plain Dialog built with a given theme resource. LoadingDialogBuilder creates it.
 */
package com.garsarix.paysdk.custom;

import android.app.Dialog;
import android.content.Context;

public class StyledDialog extends Dialog {
    public StyledDialog(Context context, int theme) {
        super(context, theme);
    }
}
