/*
 * A Runnable that opens the user module on the manager's current activity; showLoginUi posts it to
 * the UI thread.
 */
package com.garsarix.paysdk.caller;

/**
 * 显示登录界面
 */
class ShowLoginUiTask implements Runnable {
    final YouxiaLoginManager loginManager;

    ShowLoginUiTask(YouxiaLoginManager youxiaLoginManager) {
        loginManager = youxiaLoginManager;
    }

    @Override
    public void run() {
        PayInsideCaller.getInstance().openUserModule(loginManager.activity);
    }
}
