package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay pay plug-in's entry (billing service; no registry serves it). It
 * opens the given pay activity for a result; the stand-in uppay.PayActivity answers it.
 */
public class UPPayAssistEx {

    /** Request code of the pay screen; the caller's onActivityResult does not check it. */
    public static final int REQUEST_CODE = 10;

    /**
     * orderInfo is the UnionPay transaction number, mode "00" production. Returns 0 once the pay
     * screen is started.
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
            String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
