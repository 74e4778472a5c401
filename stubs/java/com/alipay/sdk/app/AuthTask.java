package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's AuthTask (sign-in service; the real SDK needs the Alipay app and
 * Alipay's servers). Every authorization answers "cancelled by the user" (resultStatus 6001); only
 * a test may make the next answer another one, through setNextResult.
 */
public class AuthTask {

    private static String nextResult;

    public AuthTask(Activity activity) {
    }

    /** For tests: the raw result string that the next auth call returns, once. */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    private static synchronized String takeNextResult() {
        String result = nextResult;
        nextResult = null;
        return result;
    }

    /** Returns Alipay's result format: resultStatus={..};memo={..};result={..}. */
    public String auth(String authInfo, boolean showLoading) {
        String result = takeNextResult();
        return result != null ? result : "resultStatus={6001};memo={用户取消};result={}";
    }
}
