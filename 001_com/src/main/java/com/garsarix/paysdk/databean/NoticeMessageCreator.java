/*
 * Rebuilds NoticeMessage objects from a Parcel and sizes NoticeMessage arrays. createFromParcel
 * and newArray each delegate to a helper method, and fromParcel hands the Parcel directly to the
 * NoticeMessage constructor.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeMessageCreator implements Parcelable.Creator<NoticeMessage> {
    NoticeMessageCreator() {
    }

    public NoticeMessage fromParcel(Parcel param) {
        return new NoticeMessage(param);
    }

    public NoticeMessage[] createArray(int paramInt) {
        return new NoticeMessage[paramInt];
    }

    @Override
    public NoticeMessage[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public NoticeMessage createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
