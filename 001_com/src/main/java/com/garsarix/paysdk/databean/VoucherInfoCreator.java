/*
 * Parcelable.Creator for VoucherInfo. createFromParcel forwards to fromParcel, which calls the
 * VoucherInfo Parcel constructor. newArray forwards to createArray, which returns an array of the
 * requested length with all slots null.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class VoucherInfoCreator implements Parcelable.Creator<VoucherInfo> {
    VoucherInfoCreator() {
    }

    public VoucherInfo fromParcel(Parcel param) {
        return new VoucherInfo(param);
    }

    public VoucherInfo[] createArray(int paramInt) {
        return new VoucherInfo[paramInt];
    }

    @Override
    public VoucherInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public VoucherInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
