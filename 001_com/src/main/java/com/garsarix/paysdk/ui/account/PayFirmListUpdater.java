/*
 * Fills the pay fragment's payment radio buttons from a list of firms and their states, reading
 * and writing the fragment's fields directly. A default firm that is available and whose id is not
 * 4 makes the frequent-mode title and radio visible, binds the radio to the fragment's frequent
 * firm, and may make it the checked choice. Every firm the fragment says to show gets the next
 * radio from otherModeRadios. It changes views, so it has to run on the thread that owns them.
 */
package com.garsarix.paysdk.ui.account;

import android.view.View;
import android.widget.RadioButton;

import com.garsarix.paysdk.databean.PayFirm;

import java.util.HashMap;
import java.util.List;

class PayFirmListUpdater implements Runnable {

    final PayFragment owner;
    final List firms;
    final HashMap firmStates;

    PayFirmListUpdater(
            PayFragment owner, List firms, HashMap firmStates) {
        this.owner = owner;
        this.firms = firms;
        this.firmStates = firmStates;
    }

    @Override
    public void run() {
        /** 单选按钮的序号计数。 */
        int otherModeNo = 0;
        // The counter goes up once for the frequent radio and is pre-incremented before each other
        // radio, so this loop never uses index 0. If a frequent firm comes first, the next shown
        // firm takes index 2; otherwise it takes index 1. One firm can pass both checks and take
        // both radios in the same pass.
        for (int i = 0; i < firms.size(); i++) {
            PayFirm firm = (PayFirm) firms.get(i);

            if (owner.isDefaultFirm(firm)
                    && !owner.isFirmUnavailable(firm, firmStates)
                    && firm.getId() != 4) {
                owner.frequentlyModeTitle.setVisibility(View.VISIBLE);
                owner.frequentlyModeRadio.setVisibility(View.VISIBLE);
                otherModeNo++;
                owner.bindFirmButton(
                        owner.frequentFirm, owner.frequentlyModeRadio, firmStates);
                // An earlier choice is kept unless nothing was chosen yet or the choice is already
                // the frequent firm; in those cases the selection becomes the radio's tag.
                if (owner.selectedFirm == null
                        || owner.selectedFirm.getId() == owner.frequentFirm.getId()) {
                    owner.selectedFirm = (PayFirm) owner.frequentlyModeRadio.getTag();
                    owner.frequentlyModeRadio.setChecked(true);
                }
            }

            if (owner.shouldShowFirm(firm, firmStates)) {
                RadioButton radio = (RadioButton) owner.otherModeRadios.get(++otherModeNo);
                owner.bindFirmButton(firm, radio, firmStates);
                radio.setVisibility(View.VISIBLE);
            }
        }
    }

}
