/*
 * Holds one listener per SDK event kind in a lazily created process-wide instance; the notify and
 * forward methods relay events from the caller classes to whichever listener was set last. Each
 * setter replaces the previous listener. The login and logout notifiers do nothing while their
 * listener is null. The update, Qzone completion and Qzone result methods call their listener
 * directly, so those setters must run before the matching call.
 */
package com.garsarix.paysdk.caller;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.cpapi.OnLoginListener;
import com.garsarix.paysdk.cpapi.OnLogoutListener;
import com.garsarix.paysdk.enter.CPUserInfo;
import com.garsarix.paysdk.qzone.CompleteListener;
import com.garsarix.paysdk.qzone.QzoneCallback;

public class PayCallbacks {

    private static PayCallbacks instance;

    private OnCheckUpdateListener checkUpdateListener;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private CompleteListener qzoneListener;
    private QzoneCallback qzoneCallback;

    private PayCallbacks() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still end up
     * sharing one instance.
     */
    public static synchronized PayCallbacks getInstance() {
        if (instance == null) {
            instance = new PayCallbacks();
        }
        return instance;
    }

    public void setCheckUpdateListener(OnCheckUpdateListener checkUpdate) {
        checkUpdateListener = checkUpdate;
    }

    /**
     * Called directly by initPay when cloud debug mode is on, so the update listener has to be set
     * before initPay runs.
     */
    public void notifyUpdateSuccess(boolean necessary, boolean store) {
        checkUpdateListener.onCheckUpdateSuccess(necessary, store);
    }

    public void notifyUpdateFail(ErrorInfoBean errorInfo) {
        checkUpdateListener.onCheckUpdateFail(errorInfo);
    }

    public void setLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void notifyLoginSuccess(CPUserInfo userInfo) {
        if (loginListener != null) {
            loginListener.onLoginSuccessed(userInfo);
        }
    }

    public void notifyLoginCancel() {
        if (loginListener != null) {
            loginListener.onLoginCancel();
        }
    }

    public void notifyLoggedIn() {
        if (loginListener != null) {
            loginListener.onLoginedNotify();
        }
    }

    public void setLogoutListener(OnLogoutListener logout) {
        logoutListener = logout;
    }

    public void notifyLogoutSuccess() {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccessed();
        }
    }

    public void notifyLogoutFail(ErrorInfoBean errorInfo) {
        if (logoutListener != null) {
            logoutListener.onLogoutFailed(errorInfo);
        }
    }

    public void setQzoneListener(CompleteListener listener) {
        qzoneListener = listener;
    }

    public void invokeQzoneListener() {
        qzoneListener.onComplete();
    }

    public void setQzoneCallback(QzoneCallback callback) {
        qzoneCallback = callback;
    }

    /**
     * forwardQzoneResult and forwardQzoneError share the single callback, so a new
     * setQzoneCallback redirects both of them.
     */
    public void forwardQzoneResult(String json) {
        qzoneCallback.onSuccess(json);
    }

    public void forwardQzoneError(String errorMessage) {
        qzoneCallback.onError(errorMessage);
    }
}
