/*
 * Creates GetUserInfoData instances from a Parcel and allocates typed arrays for them. The two
 * Parcelable.Creator overrides simply forward to fromParcel and createArray, so any change to
 * construction belongs in those helpers.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class GetUserInfoDataCreator implements Parcelable.Creator<GetUserInfoData> {
    GetUserInfoDataCreator() {
    }

    public GetUserInfoData fromParcel(Parcel param) {
        return new GetUserInfoData(param);
    }

    public GetUserInfoData[] createArray(int paramInt) {
        return new GetUserInfoData[paramInt];
    }

    @Override
    public GetUserInfoData[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public GetUserInfoData createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
