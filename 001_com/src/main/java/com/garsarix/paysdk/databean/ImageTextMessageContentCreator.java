/*
 * Restores ImageTextMessageContent from a Parcel by passing it to that class's Parcel constructor,
 * and builds empty arrays of it. The overridden creator methods only forward to the fromParcel and
 * createArray helpers.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageTextMessageContentCreator
  implements Parcelable.Creator<ImageTextMessageContent>
{
  public ImageTextMessageContent fromParcel(Parcel paramParcel)
  {
    return new ImageTextMessageContent(paramParcel);
  }
  
  public ImageTextMessageContent[] createArray(int paramInt)
  {
    return new ImageTextMessageContent[paramInt];
  }
  
  @Override
  public ImageTextMessageContent[] newArray(int size)
  {
    return createArray(size);
  }
  
  @Override
  public ImageTextMessageContent createFromParcel(Parcel parcel)
  {
    return fromParcel(parcel);
  }
}
