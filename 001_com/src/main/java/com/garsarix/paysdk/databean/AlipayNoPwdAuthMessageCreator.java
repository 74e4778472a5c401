/*
 * Rebuilds AlipayNoPwdAuthMessage objects from a Parcel for the Android Parcelable mechanism. Both
 * overrides delegate: createFromParcel calls fromParcel, which runs the Parcel constructor, and
 * newArray calls createArray, which allocates a null-filled array.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class AlipayNoPwdAuthMessageCreator
  implements Parcelable.Creator<AlipayNoPwdAuthMessage>
{
  public AlipayNoPwdAuthMessage fromParcel(Parcel paramParcel)
  {
    return new AlipayNoPwdAuthMessage(paramParcel);
  }
  
  public AlipayNoPwdAuthMessage[] createArray(int paramInt)
  {
    return new AlipayNoPwdAuthMessage[paramInt];
  }
  
  @Override
  public AlipayNoPwdAuthMessage[] newArray(int size)
  {
    return createArray(size);
  }
  
  @Override
  public AlipayNoPwdAuthMessage createFromParcel(Parcel parcel)
  {
    return fromParcel(parcel);
  }
}
