package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay pay screen (billing service; no registry serves it). It finishes at
 * once with RESULT_OK and extra pay_result "cancel"; only a test may make the next answer
 * "success" or "fail", through setNextResult.
 */
public class PayActivity extends Activity {

    private static String nextResult;

    /** For tests: the pay_result the next pay screen returns, once. */
    public static synchronized void setNextResult(String payResult) {
        nextResult = payResult;
    }

    private static synchronized String takeNextResult() {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : "cancel";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", takeNextResult()));
        finish();
    }
}
