/*
 * Recreates InitData from a Parcel via its Parcel constructor and allocates InitData arrays. Both
 * Creator overrides delegate to the two helper methods above them.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class InitDataCreator implements Parcelable.Creator<InitData>
{
  public InitData fromParcel(Parcel paramParcel)
  {
    return new InitData(paramParcel);
  }
  
  public InitData[] createArray(int paramInt)
  {
    return new InitData[paramInt];
  }
  
  @Override
  public InitData[] newArray(int size)
  {
    return createArray(size);
  }
  
  @Override
  public InitData createFromParcel(Parcel parcel)
  {
    return fromParcel(parcel);
  }
}
