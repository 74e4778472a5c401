package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for UserInfo.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }

    @Override
    public UserInfo createFromParcel(Parcel parcel) {
        return new UserInfo(parcel);
    }
}
