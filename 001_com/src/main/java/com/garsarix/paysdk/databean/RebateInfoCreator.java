/*
 * Restores RebateInfo from a Parcel through its Parcel constructor and allocates RebateInfo
 * arrays. The createFromParcel and newArray overrides only delegate to fromParcel and createArray.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class RebateInfoCreator implements Parcelable.Creator<RebateInfo> {
    RebateInfoCreator() {
    }

    public RebateInfo fromParcel(Parcel param) {
        return new RebateInfo(param);
    }

    public RebateInfo[] createArray(int paramInt) {
        return new RebateInfo[paramInt];
    }

    @Override
    public RebateInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public RebateInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
