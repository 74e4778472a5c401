/*
 * Creates RechargeBackCardInfo instances from a Parcel and allocates typed arrays for them. The
 * two Parcelable.Creator overrides forward to fromParcel and createArray, and fromParcel passes
 * the Parcel unchanged to the RechargeBackCardInfo constructor.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class RechargeBackCardInfoCreator implements Parcelable.Creator<RechargeBackCardInfo> {
    RechargeBackCardInfoCreator() {
    }

    public RechargeBackCardInfo fromParcel(Parcel param) {
        return new RechargeBackCardInfo(param);
    }

    public RechargeBackCardInfo[] createArray(int paramInt) {
        return new RechargeBackCardInfo[paramInt];
    }

    @Override
    public RechargeBackCardInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public RechargeBackCardInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
