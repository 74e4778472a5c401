/*
 * Rebuilds VoucherMessage objects from a Parcel and sizes VoucherMessage arrays. createFromParcel
 * and newArray each delegate to a helper method, and fromParcel hands the Parcel directly to the
 * VoucherMessage constructor.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class VoucherMessageCreator implements Parcelable.Creator<VoucherMessage> {
    VoucherMessageCreator() {
    }

    public VoucherMessage fromParcel(Parcel param) {
        return new VoucherMessage(param);
    }

    public VoucherMessage[] createArray(int paramInt) {
        return new VoucherMessage[paramInt];
    }

    @Override
    public VoucherMessage[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public VoucherMessage createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
