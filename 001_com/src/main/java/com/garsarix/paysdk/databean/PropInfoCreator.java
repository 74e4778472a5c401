/*
 * Restores PropInfo from a Parcel through its Parcel constructor and allocates PropInfo arrays.
 * The createFromParcel and newArray overrides only delegate to fromParcel and createArray.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class PropInfoCreator implements Parcelable.Creator<PropInfo> {
    PropInfoCreator() {
    }

    public PropInfo fromParcel(Parcel param) {
        return new PropInfo(param);
    }

    public PropInfo[] createArray(int paramInt) {
        return new PropInfo[paramInt];
    }

    @Override
    public PropInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public PropInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
