/*
 * Parcelable.Creator for ConsumeOrder. createFromParcel forwards to fromParcel, which calls the
 * ConsumeOrder Parcel constructor. newArray forwards to createArray, which returns an array of the
 * requested size whose slots are all null.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class ConsumeOrderCreator implements Parcelable.Creator<ConsumeOrder> {
    ConsumeOrderCreator() {
    }

    public ConsumeOrder fromParcel(Parcel source) {
        return new ConsumeOrder(source);
    }

    public ConsumeOrder[] createArray(int size) {
        return new ConsumeOrder[size];
    }

    @Override
    public ConsumeOrder[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public ConsumeOrder createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

}
