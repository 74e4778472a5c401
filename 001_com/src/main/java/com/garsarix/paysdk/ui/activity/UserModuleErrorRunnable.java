/*
 * Runnable for UserModuleActivity that shows the given text as a long toast, then fills a new
 * ErrorInfoBean with the given code and message.
 */
package com.garsarix.paysdk.ui.activity;

import android.widget.Toast;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;

class UserModuleErrorRunnable implements Runnable {
    final UserModuleActivity activity;
    final String text;
    final int code;
    final String message;

    UserModuleErrorRunnable(UserModuleActivity activity, String text, int code, String message){
        this.activity = activity;
        this.text = text;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        ErrorInfoBean errorInfo = new ErrorInfoBean();
        errorInfo.setStateCode(code);
        errorInfo.setErrorMessage(message);
    }
}
