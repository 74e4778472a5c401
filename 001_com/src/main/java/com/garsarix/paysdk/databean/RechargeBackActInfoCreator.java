/*
 * Creates RechargeBackActInfo instances from a Parcel and allocates typed arrays for them. The two
 * Parcelable.Creator overrides forward to fromParcel and createArray, and fromParcel passes the
 * Parcel unchanged to the RechargeBackActInfo constructor.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class RechargeBackActInfoCreator implements Parcelable.Creator<RechargeBackActInfo> {
    RechargeBackActInfoCreator() {
    }

    public RechargeBackActInfo fromParcel(Parcel param) {
        return new RechargeBackActInfo(param);
    }

    public RechargeBackActInfo[] createArray(int paramInt) {
        return new RechargeBackActInfo[paramInt];
    }

    @Override
    public RechargeBackActInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public RechargeBackActInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
