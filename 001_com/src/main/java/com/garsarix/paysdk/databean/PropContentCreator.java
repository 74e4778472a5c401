/*
 * Parcelable.Creator for PropContent. createFromParcel runs fromParcel, which calls the
 * PropContent Parcel constructor. newArray runs createArray, which returns an array of the given
 * size with all slots null.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class PropContentCreator implements Parcelable.Creator<PropContent> {
    PropContentCreator() {
    }

    public PropContent fromParcel(Parcel param) {
        return new PropContent(param);
    }

    public PropContent[] createArray(int paramInt) {
        return new PropContent[paramInt];
    }

    @Override
    public PropContent[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public PropContent createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

}
