/*
 * Shows or hides QuickPayDialog's quickPayLayout and records the result in quickPayLayoutIsShown,
 * which the dialog saves and restores when it is recreated.
 */
package com.garsarix.paysdk.ui.dialog;

import android.view.View;

/**
     * 展开或收起快捷支付面板
     */
    class CheckedLayoutUpdater implements Runnable {

        final QuickPayDialog dialog;
        final boolean visible;

        CheckedLayoutUpdater(QuickPayDialog dialog, boolean visible) {
            this.dialog = dialog;
            this.visible = visible;
        }

        @Override
        public void run() {
            if (visible) {
                // If no layout has been inflated yet, neither the visibility nor the flag changes,
                // in either branch.
                if (dialog.quickPayLayout != null) {
                    dialog.quickPayLayout.setVisibility(View.VISIBLE);
                    dialog.quickPayLayoutIsShown = true;
                }

            } else {
                if (dialog.quickPayLayout != null) {
                    dialog.quickPayLayout.setVisibility(View.GONE);
                    dialog.quickPayLayoutIsShown = false;
                }

            }
        }
}
