/*
 * Handles taps on the security center's phone icon by reporting a statistics event and then
 * branching on the phone binding state.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.StatisticsReporter;

class PhoneBindClickListener implements android.view.View.OnClickListener {
    final SecurityCenterFragment fragment;

    PhoneBindClickListener(SecurityCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "13", "102");
        // An unbound phone sends code 2012 to the host; a bound one only toasts the hint text
        // followed by the stored hint phone number.
        if (!fragment.securityFeature.isBindingStatePhone()) {
            fragment.listener.onResult(2012);
        } else {
            fragment.showToast(fragment.activity.getString(
                    R.string.security_center_binding_phone_hint) + fragment.securityFeature.getHintPhoneNum());
        }
    }
}
