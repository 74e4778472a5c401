/*
 * Caches the five text views of one consume record row so getView can fill a recycled row without
 * lookups.
 */
package com.garsarix.paysdk.adapter;

import android.widget.TextView;

class ConsumeRecordHolder {
    final ConsumeRecordAdapter owner;

    TextView time;
    TextView content;
    TextView gameName;
    TextView money;
    TextView state;

    ConsumeRecordHolder(ConsumeRecordAdapter owner) {
        this.owner = owner;
    }
}
