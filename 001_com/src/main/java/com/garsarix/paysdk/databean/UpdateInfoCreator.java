/*
 * Rebuilds UpdateInfo objects from a Parcel for the Android Parcelable machinery: createFromParcel
 * calls the UpdateInfo(Parcel) constructor, and newArray returns an empty array of the given size.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateInfoCreator implements Parcelable.Creator {
    @Override
    public UpdateInfo[] newArray(int size) {
        return newUpdateInfoArray(size);
    }

    @Override
    public UpdateInfo createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    public UpdateInfo[] newUpdateInfoArray(int size) {
        return new UpdateInfo[size];
    }

    public UpdateInfo fromParcel(Parcel dest) {
        return new UpdateInfo(dest);
    }
}
