package com.garsarix.paysdk.recharge;

/**
 * Holds the single shared PayManager, created when this class first loads.
 */
class PayManagerHolder {
    static PayManager manager = new PayManager();
}
