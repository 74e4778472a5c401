/*
 * Parcelable.Creator for PropMessage. createFromParcel forwards to fromParcel, which passes the
 * Parcel to the PropMessage constructor. newArray forwards to createArray, which allocates a
 * null-filled array.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class PropMessageCreator implements Parcelable.Creator<PropMessage> {
    PropMessageCreator() {
    }

    public PropMessage fromParcel(Parcel param) {
        return new PropMessage(param);
    }

    public PropMessage[] createArray(int paramInt) {
        return new PropMessage[paramInt];
    }

    @Override
    public PropMessage[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public PropMessage createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
