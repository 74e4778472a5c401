/*
 * Turns a Parcel back into ObtainVoucherData by calling its Parcel constructor, and allocates
 * arrays of that type. The overridden Parcelable.Creator methods forward to fromParcel and
 * createArray, which do the actual work.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class ObtainVoucherDataCreator implements Parcelable.Creator<ObtainVoucherData> {
    ObtainVoucherDataCreator() {
    }

    public ObtainVoucherData fromParcel(Parcel param) {
        return new ObtainVoucherData(param);
    }

    public ObtainVoucherData[] createArray(int paramInt) {
        return new ObtainVoucherData[paramInt];
    }

    @Override
    public ObtainVoucherData[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public ObtainVoucherData createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
