/*
 * Fills the fragment's payment radios on the UI thread from the loaded firm list and the
 * id-to-icon map. An available default firm goes on the frequent-mode radio and becomes the
 * selection when none exists or the selection has its id; every other available firm goes on the
 * next radio in payModeRadios.
 */
package com.garsarix.paysdk.recharge;

import android.view.View;
import android.widget.RadioButton;

import com.garsarix.paysdk.databean.PayFirm;

import java.util.HashMap;
import java.util.List;

class PayModeUpdater implements Runnable {

  final List firms;
  final HashMap firmMap;
  final RechargeSureFragment fragment;

  PayModeUpdater(RechargeSureFragment fragment, List firms, HashMap firmMap) {
    this.fragment = fragment;
    this.firms = firms;
    this.firmMap = firmMap;
  }

  @Override
  public void run() {
    int radioIndex = 0;
    for (int i = 0; i < firms.size(); i++) {
      PayFirm ml = (PayFirm) firms.get(i);
      if (fragment.isDefaultFirm(ml) && !fragment.isUnavailableFirm(ml, firmMap)) {
        fragment.frequentModeTitle.setVisibility(View.VISIBLE);
        fragment.frequentModeRadio.setVisibility(View.VISIBLE);
        radioIndex++;
        fragment.frequentModeRadio.setTag(fragment.defaultFirm);
        fragment.bindFirmButton(fragment.defaultFirm, fragment.frequentModeRadio, firmMap);
        if (fragment.selectedFirm == null || fragment.selectedFirm.getId() == fragment.defaultFirm.getId()) {
          fragment.selectedFirm = (PayFirm) fragment.frequentModeRadio.getTag();
          fragment.frequentModeRadio.setChecked(true);
          fragment.sureButton.setEnabled(true);
        }
      }
      if (fragment.shouldShowFirm(ml, firmMap)) {
        // Pre-increment means the first other firm lands at index 1, and the default firm also
        // advances the counter, so the seven radios hold at most six other firms, five when the
        // default was counted.
        RadioButton btn = (RadioButton) fragment.payModeRadios.get(++radioIndex);
        fragment.bindFirmButton(ml, btn, firmMap);
        btn.setVisibility(View.VISIBLE);
      }
    }
  }
}
