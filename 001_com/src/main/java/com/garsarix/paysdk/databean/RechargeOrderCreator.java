/*
 * Parcelable.Creator for RechargeOrder. createFromParcel calls fromParcel, which builds the object
 * with the RechargeOrder Parcel constructor. newArray calls createArray, which returns an array of
 * the requested size with every slot null.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class RechargeOrderCreator implements Parcelable.Creator<RechargeOrder> {
    RechargeOrderCreator() {
    }

    public RechargeOrder fromParcel(Parcel source) {
        return new RechargeOrder(source);
    }

    public RechargeOrder[] createArray(int size) {
        return new RechargeOrder[size];
    }

    @Override
    public RechargeOrder[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public RechargeOrder createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

}
