package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for PribetraWX. The Parcel constructor must read fields in the order they were written.
 */
final class PribetraWXCreator implements Parcelable.Creator<PribetraWX> {
    PribetraWXCreator() {
    }

    public PribetraWX fromParcel(Parcel param) {
        return new PribetraWX(param);
    }

    public PribetraWX[] createArray(int paramInt) {
        return new PribetraWX[paramInt];
    }

    @Override
    public PribetraWX[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public PribetraWX createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
