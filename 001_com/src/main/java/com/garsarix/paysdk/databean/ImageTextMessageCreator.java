/*
 * Parcelable.Creator for ImageTextMessage. createFromParcel goes through fromParcel to the
 * ImageTextMessage Parcel constructor. newArray goes through createArray, which returns a
 * null-filled array of the given length.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageTextMessageCreator
  implements Parcelable.Creator<ImageTextMessage>
{
  public ImageTextMessage fromParcel(Parcel paramParcel)
  {
    return new ImageTextMessage(paramParcel);
  }
  
  public ImageTextMessage[] createArray(int paramInt)
  {
    return new ImageTextMessage[paramInt];
  }
  
  @Override
  public ImageTextMessage[] newArray(int size)
  {
    return createArray(size);
  }
  
  @Override
  public ImageTextMessage createFromParcel(Parcel parcel)
  {
    return fromParcel(parcel);
  }
}
