/*
 * Rebuilds WeiXinPayInfo objects from a Parcel and sizes WeiXinPayInfo arrays. createFromParcel
 * and newArray each delegate to a helper method, and fromParcel hands the Parcel directly to the
 * WeiXinPayInfo constructor.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class WeiXinPayInfoCreator implements Parcelable.Creator<WeiXinPayInfo> {
    WeiXinPayInfoCreator() {
    }

    public WeiXinPayInfo fromParcel(Parcel param) {
        return new WeiXinPayInfo(param);
    }

    public WeiXinPayInfo[] createArray(int paramInt) {
        return new WeiXinPayInfo[paramInt];
    }

    @Override
    public WeiXinPayInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public WeiXinPayInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
