package com.garsarix.paysdk.custom;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with the default theme and no added behaviour.
 */
public class PlainDialog extends Dialog {
    /**
     * Creates a dialog window that uses the default dialog theme.
     *
     * @param context The context the dialog is to run in.
     */
    public PlainDialog(Context context) {
        super(context);
    }
}
