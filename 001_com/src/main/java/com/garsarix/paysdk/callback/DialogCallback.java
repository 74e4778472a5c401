/*
 * Dialog callback for confirm and cancel, each receiving the dialog and its text, in forms with
 * and without a witch index.
 */
package com.garsarix.paysdk.callback;

import android.content.DialogInterface;

/**
 * 对话框回调
 */
public interface DialogCallback {
    void onConfirm(DialogInterface dialog, int witch, String text);

    void onCancel(DialogInterface dialog, int witch, String text);

    void onConfirm(DialogInterface dialog, String text);

    void onCancel(DialogInterface dialog, String text);
}
