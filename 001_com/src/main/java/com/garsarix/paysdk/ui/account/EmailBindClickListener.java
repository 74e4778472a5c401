/*
 * Handles taps on the security center's email icon by reporting a statistics event and then
 * branching on the fragment's email binding state.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.StatisticsReporter;

class EmailBindClickListener implements android.view.View.OnClickListener {
    final SecurityCenterFragment fragment;

    EmailBindClickListener(SecurityCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(fragment.activity, "13", "103");
        // An unbound email sends code 2013 to the host callback; a bound one only shows a toast of
        // the hint text followed by the stored hint email.
        if (!fragment.securityFeature.isBindingStateEmail()) {
            fragment.listener.onResult(2013);
        } else {
            fragment.showToast(fragment.activity.getString(
                    R.string.security_center_binding_email_hint) + fragment.securityFeature.getHintEmail());
        }
    }
}
