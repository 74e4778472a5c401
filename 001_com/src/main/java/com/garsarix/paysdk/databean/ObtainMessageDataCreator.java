/*
 * Turns a Parcel back into ObtainMessageData by calling its Parcel constructor, and allocates
 * arrays of that type. The overridden Parcelable.Creator methods forward to fromParcel and
 * createArray, which do the actual work.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class ObtainMessageDataCreator implements Parcelable.Creator<ObtainMessageData> {
    ObtainMessageDataCreator() {
    }

    public ObtainMessageData fromParcel(Parcel param) {
        return new ObtainMessageData(param);
    }

    public ObtainMessageData[] createArray(int paramInt) {
        return new ObtainMessageData[paramInt];
    }

    @Override
    public ObtainMessageData[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public ObtainMessageData createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
