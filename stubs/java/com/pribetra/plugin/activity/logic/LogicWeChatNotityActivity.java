package com.pribetra.plugin.activity.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.pribetra.plugin.api.PayApi;
import com.pribetra.plugin.api.PribetraPlugin;
import com.pribetra.plugin.util.Logger;

/**
 * Stand-in for the Pribetra plug-in's pay-screen base (billing service; no registry serves it).
 * It runs the query steps in order (order 4115 -> pay 4101 -> status 4103 when the player comes
 * back) and finishes with result code 4128 and extra respCode: the status code, or "-1" on any
 * error step.
 */
public abstract class LogicWeChatNotityActivity extends Activity implements Handler.Callback {

    protected WebView webView;
    protected PayApi payApi;
    protected String tokenId;
    protected String agentBillId;
    protected String payType;
    protected String tokenBase;
    protected int agentId;
    protected int resumeCount;
    protected boolean pendingReload;
    volatile boolean stopped;
    final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    protected void initViews() {
        // the stand-in shows only the web view
    }

    protected void initListeners() {
    }

    protected void initConfig() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    protected void startQuery() {
        new Thread(new OrderQueryRunnable(this)).start();
    }

    /** Back from the pay app: ask for the final status. */
    protected void showResult() {
        pendingReload = false;
        new Thread(new StatusQueryRunnable(this)).start();
    }

    protected void notifyWebView(String event) {
        Logger.print("notify " + event);
    }

    protected void releaseResources() {
        stopped = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 4115:
            new Thread(new PayQueryRunnable(this)).start();
            break;
        case 4101:
            pendingReload = true;
            break;
        case 4103:
            finishWith((String) msg.obj);
            break;
        default:
            finishWith("-1");
            break;
        }
        return true;
    }

    private void finishWith(String respCode) {
        setResult(PribetraPlugin.RESULT_CODE, new Intent().putExtra("respCode", respCode));
        finish();
    }
}
