/*
 * Rebuilds PayFirm from a Parcel and allocates PayFirm arrays. Both Creator overrides just call
 * fromParcel and createArray, and these in turn use the PayFirm Parcel constructor and plain array
 * allocation.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class PayFirmCreator implements Parcelable.Creator<PayFirm> {
    PayFirmCreator() {
    }

    public PayFirm fromParcel(Parcel param) {
        return new PayFirm(param);
    }

    public PayFirm[] createArray(int paramInt) {
        return new PayFirm[paramInt];
    }

    @Override
    public PayFirm[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public PayFirm createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

}
