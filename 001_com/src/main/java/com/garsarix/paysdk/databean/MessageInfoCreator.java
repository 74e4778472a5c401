/*
 * Parcelable.Creator for MessageInfo. Unparceling runs createFromParcel, then fromParcel, then the
 * MessageInfo Parcel constructor. newArray calls createArray, which returns an array of the
 * requested size with every slot null.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageInfoCreator implements Parcelable.Creator<MessageInfo> {
    MessageInfoCreator() {
    }

    public MessageInfo fromParcel(Parcel param) {
        return new MessageInfo(param);
    }

    public MessageInfo[] createArray(int paramInt) {
        return new MessageInfo[paramInt];
    }

    @Override
    public MessageInfo[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public MessageInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }
}
