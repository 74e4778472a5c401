/*
 * Turns a Parcel back into VerifyOrderResultData by calling its Parcel constructor, and allocates
 * arrays of that type. The overridden Parcelable.Creator methods forward to fromParcel and
 * createArray, which hold the actual construction and allocation logic.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifyOrderResultDataCreator implements Parcelable.Creator<VerifyOrderResultData> {
    VerifyOrderResultDataCreator() {
    }

    public VerifyOrderResultData fromParcel(Parcel param) {
        return new VerifyOrderResultData(param);
    }

    public VerifyOrderResultData[] createArray(int paramInt) {
        return new VerifyOrderResultData[paramInt];
    }

    @Override
    public VerifyOrderResultData[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public VerifyOrderResultData createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
