/*
 * Receives the Qzone icon lookup for LoginFragment. On success it stores the target id and URL on
 * the fragment and shows the Qzone icon. On error it hides the icon. Each path records its own
 * statistics event.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.util.StatisticsReporter;

class QzoneAuthListener implements com.garsarix.paysdk.qzone.QzoneAuthListener {

    final LoginFragment owner;

    QzoneAuthListener(LoginFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onAuthInfo(String targetId, String url) {
        // 接口获取图标URL成功
        owner.qzoneTargetId = targetId;
        owner.qzoneUrl = url;
        owner.qzoneLoginIcon.setVisibility(View.VISIBLE);
        StatisticsReporter.reportEvent(owner.getActivity(), "1", "200");
    }

    @Override
    public void onError(int code, String msg) {
        // 接口获取图标URL错误
        owner.qzoneLoginIcon.setVisibility(View.GONE);
        StatisticsReporter.reportEvent(owner.getActivity(), "1", "201");
    }
}
