/*
 * Runs init results on the activity's main looper, which InitManager.createHandler supplies.
 * InitManager.sendResultMessage posts a message whose what value selects the success or failure
 * branch. Each branch closes the progress dialog and then hands the message to the manager.
 */
package com.garsarix.paysdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler for initialization results.
 */
class InitMessageHandler extends Handler {
    // The initialization manager creating this handler.
    final InitManager owner;

    InitMessageHandler(InitManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case InitManager.INIT_SUCCEED_MESSAGE:
                // The flag keeps a dialog that is not showing from being dismissed. Clearing it
                // stops a later result from dismissing the same dialog again.
                if (owner.progressShowing) {
                    owner.progressDialog.dismiss();
                    owner.progressShowing = false;
                }
                owner.onInitSucceeded(msg);
                break;
            case InitManager.INIT_FAIL_MESSAGE:
                if (owner.progressShowing) {
                    owner.progressDialog.dismiss();
                    owner.progressShowing = false;
                }
                owner.onInitFailed(msg);
                break;
        }
    }
}
