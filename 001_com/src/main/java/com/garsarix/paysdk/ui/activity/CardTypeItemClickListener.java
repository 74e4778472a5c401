/*
 * Handles a tap on a card value. It stores the position and moves the adapter's highlight. It also
 * sets cardOrderNo to the tapped value string and formats that string into the notice text through
 * the card_pay_notice resource.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garsarix.paysdk.R;

class CardTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PrepaidCardActivity activity;

    CardTypeItemClickListener(PrepaidCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedCardId = position;
        activity.valuesAdapter.setSelectedIndex(position);
        activity.cardOrderNo = activity.cardValues[position];
        String noticeMessage = activity.getResources().getString(
                R.string.card_pay_notice, activity.cardOrderNo);
        activity.noticeText.setText(noticeMessage);
    }
}
