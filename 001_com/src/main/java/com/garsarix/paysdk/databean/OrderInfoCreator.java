/*
 * Parcelable.Creator for OrderInfo. createFromParcel forwards to fromParcel, which calls the
 * OrderInfo Parcel constructor. newArray forwards to createArray, which allocates a null-filled
 * OrderInfo array.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderInfoCreator implements Parcelable.Creator<OrderInfo> {
    OrderInfoCreator() {
    }

    public OrderInfo fromParcel(Parcel param) {
        return new OrderInfo(param);
    }

    public OrderInfo[] createArray(int paramInt) {
        return new OrderInfo[paramInt];
    }

    @Override
    public OrderInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public OrderInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
