/*
 * Rebuilds ActPrice objects from a Parcel for the Android Parcelable machinery: createFromParcel
 * calls the ActPrice(Parcel) constructor, and newArray returns an empty array of the requested
 * size.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class ActPriceCreator implements Parcelable.Creator {
    @Override
    public ActPrice[] newArray(int size) {
        return newActPriceArray(size);
    }

    @Override
    public ActPrice createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    public ActPrice[] newActPriceArray(int size) {
        return new ActPrice[size];
    }

    public ActPrice fromParcel(Parcel dest) {
        return new ActPrice(dest);
    }
}
