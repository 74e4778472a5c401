/*
 * Makes the link in the props fragment's no-data hint. A tap opens the account web page through
 * the fragment, and the link is drawn underlined, without a shadow, in a colour taken from the app
 * resources.
 */
package com.garsarix.paysdk.ui.account;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.HMLogger;

class ReturnCardLinkSpan extends ClickableSpan {

    final RechargeReturnCardFragment fragment;

    ReturnCardLinkSpan(RechargeReturnCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        if (FeatureFlags.isTestMode()) {
            HMLogger.logDebug("RechargeReturnCardFrag", "onClick()");
        }

        fragment.openVipPage();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        ds.clearShadowLayer();

        // Reads the colour through the fragment's activity, so the fragment must still have its
        // activity whenever the text is drawn.
        Resources resources = fragment.activity.getResources();
        int color = resources.getColor(R.color.security_center_security_level_low);
        ds.setColor(color);
    }

}
