/*
 * Handles a pick in the card-type popup list: it records the index, shows that type's label,
 * restores the down arrow and closes the popup.
 */
package com.garsarix.paysdk.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garsarix.paysdk.R;

class CardDropdownItemClickListener implements AdapterView.OnItemClickListener {
    final PrepaidCardActivity activity;

    CardDropdownItemClickListener(PrepaidCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes cardTypes directly, so the list must be built in the same order as
        // that array.
        activity.cardTypeIndex = position;
        activity.cardTypeSpinner.setText(activity.cardTypes[position]);
        activity.setSpinnerIcon(R.drawable.ic_arrow_down);
        activity.cardTypePopup.dismiss();
    }
}
