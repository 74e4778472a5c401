/*
 * Turns a Parcel back into VerifyOrderUsrInfo by calling its Parcel constructor, and allocates
 * arrays of that type. The overridden Parcelable.Creator methods forward to fromParcel and
 * createArray, which hold the actual construction and allocation logic.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifyOrderUsrInfoCreator implements Parcelable.Creator<VerifyOrderUsrInfo> {
    VerifyOrderUsrInfoCreator() {
    }

    public VerifyOrderUsrInfo fromParcel(Parcel param) {
        return new VerifyOrderUsrInfo(param);
    }

    public VerifyOrderUsrInfo[] createArray(int paramInt) {
        return new VerifyOrderUsrInfo[paramInt];
    }

    @Override
    public VerifyOrderUsrInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public VerifyOrderUsrInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
