/*
 * Receives the user's choice from SecurityDialogFragment; each call is made after the dialog has
 * been dismissed.
 */
package com.garsarix.paysdk.ui.dialog;

public interface SecurityDialogListener {
    void onConfirm();

    void onCancel();
}
