/*
 * Runnable that UserCenterActivity posts to show an error. It dismisses the loading dialog, shows
 * the text as a long toast, and reports the code and message to PayCallbacks as a logout failure.
 */
package com.garsarix.paysdk.ui.activity;

import android.widget.Toast;

import com.garsarix.paysdk.caller.PayCallbacks;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.util.DialogHelper;

class UserCenterErrorRunnable implements Runnable {
    final UserCenterActivity activity;
    /**
     * text is what the user sees, while code and message go only into the ErrorInfoBean passed to
     * notifyLogoutFail.
     */
    final String text;
    final int code;
    final String message;

    UserCenterErrorRunnable(UserCenterActivity activity, String text, int code, String message){
        this.activity = activity;
        this.text = text;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoading();
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setStateCode(code);
        errorInfo.setErrorMessage(message);
        PayCallbacks.getInstance().notifyLogoutFail(errorInfo);
    }
}
