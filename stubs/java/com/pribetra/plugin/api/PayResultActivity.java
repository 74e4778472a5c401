package com.pribetra.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Part of the Pribetra plug-in stand-in: the pay screen that PribetraPlugin.pay opens. It finishes
 * at once with result code 4128 and the extra respCode (see PribetraPlugin).
 */
public class PayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(PribetraPlugin.RESULT_CODE,
                new Intent().putExtra("respCode", PribetraPlugin.takeNextRespCode()));
        finish();
    }
}
