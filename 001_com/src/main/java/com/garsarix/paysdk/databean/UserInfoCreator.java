package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for UserInfo. The overrides forward to fromParcel and createArray.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    UserInfoCreator() {
    }

    public UserInfo fromParcel(Parcel param) {
        return new UserInfo(param);
    }

    public UserInfo[] createArray(int paramInt) {
        return new UserInfo[paramInt];
    }

    @Override
    public UserInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public UserInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
