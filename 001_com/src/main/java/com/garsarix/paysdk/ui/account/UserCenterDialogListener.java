/*
 * Handles the security dialog for LoginFragment. Both choices report login success and end with
 * finishActivity. Confirming records event "1"/"110" and opens UserCenterActivity with source 0,
 * while cancelling records "1"/"111".
 */
package com.garsarix.paysdk.ui.account;

import android.content.Intent;

import com.garsarix.paysdk.ui.activity.UserCenterActivity;
import com.garsarix.paysdk.ui.dialog.SecurityDialogListener;
import com.garsarix.paysdk.util.StatisticsReporter;

class UserCenterDialogListener implements SecurityDialogListener {

    final LoginFragment owner;

    UserCenterDialogListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onConfirm() {
        /****** 选择更换新账号到用户中心 ****/
        StatisticsReporter.reportEvent(owner.activity, "1", "110");
        owner.notifyLoginSuccess();
        Intent intent = new Intent();
        // The new-task flag is set, and the activity is started through the fragment before
        // finishActivity runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source", 0);
        intent.setClass(owner.activity, UserCenterActivity.class);
        owner.startActivity(intent);
        owner.finishActivity();
    }

    @Override
    public void onCancel() {
        /*** 使用旧账号直接登录 ***/
        owner.notifyLoginSuccess();
        StatisticsReporter.reportEvent(owner.activity, "1", "111");
        owner.finishActivity();
    }
}
