package com.pribetra.plugin.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Pribetra WeChat-pay plug-in's entry (billing service; no registry serves it).
 * pay opens PayResultActivity for a result, which answers with result code 4128 and extra
 * respCode "-1" (failed); only a test may make the next answer "00" or "01" (paid), through
 * setNextRespCode.
 */
public class PribetraPlugin {

    /** Result code the plug-in's screen finishes with. */
    public static final int RESULT_CODE = 4128;

    private static String nextRespCode;

    /** For tests: the respCode the next pay screen returns, once. */
    public static synchronized void setNextRespCode(String respCode) {
        nextRespCode = respCode;
    }

    static synchronized String takeNextRespCode() {
        String respCode = nextRespCode;
        nextRespCode = null;
        return respCode != null ? respCode : "-1";
    }

    /** ids: token id, agent id, order id and pay type, comma-joined. */
    public static void pay(Activity activity, String ids) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("ids", ids);
        activity.startActivityForResult(intent, RESULT_CODE);
    }
}
