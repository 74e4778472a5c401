/*
 * Vertical pair of centered text lines, an amount above a cash-back line, whose text, size and
 * colors are set separately. Only the constructor that takes an AttributeSet creates the two
 * TextViews. The other two constructors leave them null, so the setters need an instance built
 * through that constructor. The selected state is passed down to both lines so that selector color
 * lists follow the row.
 */
package com.garsarix.paysdk.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.util.FeatureFlags;

public class RechargeMoneyView extends LinearLayout {
    private TextView moneyView = null;
    private TextView backCashView = null;

    public RechargeMoneyView(Context context) {
        super(context);
    }

    public RechargeMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // These dimensions are only logged in test mode. The sizes actually applied are the fixed
        // values below.
        float smallTextSize = context.getResources().getDimension(R.dimen.font_size_small);
        float middleTextSize = context.getResources().getDimension(R.dimen.font_size_middle);
        moneyView = new TextView(context);
        backCashView = new TextView(context);

        // One params object serves both children, so both are centered in the column.
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        moneyView.setLayoutParams(params);
        // setTextSize(float) uses sp units, so the amount is 16sp and the cash-back line is 13sp.
        moneyView.setTextSize(16);
        backCashView.setLayoutParams(params);
        backCashView.setTextSize(13f);
        if (FeatureFlags.isTestMode()) {
            Log.i("RechargeMoneyView", "middle=" + middleTextSize + " small=" + smallTextSize);
        }
        addView(moneyView);
        addView(backCashView);
    }

    public RechargeMoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMoneyTextSize(float size) {
        moneyView.setTextSize(size);
    }

    public void setBackCashTextSize(float size) {
        backCashView.setTextSize(size);
    }

    /**
     * Also sets both text views' selected state, so that colors set through setMoneyColor and
     * setBackCashColor switch with the row.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        moneyView.setSelected(selected);
        backCashView.setSelected(selected);
    }

    public void setMoneyColor(ColorStateList color) {
        moneyView.setTextColor(color);
    }

    public void setBackCashColor(ColorStateList color) {
        backCashView.setTextColor(color);
    }

    public void setMoneyText(String text) {
        moneyView.setText(text);
    }

    public void setBackCashText(String text) {
        backCashView.setText(text);
    }
}
