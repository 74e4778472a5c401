/*
 * Recreates LoginData from a Parcel via its Parcel constructor and allocates LoginData arrays.
 * Both Creator overrides delegate to the two helper methods above them.
 */
package com.garsarix.paysdk.databean;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginDataCreator implements Parcelable.Creator<LoginData>
{
  public LoginData fromParcel(Parcel paramParcel)
  {
    return new LoginData(paramParcel);
  }
  
  public LoginData[] createArray(int paramInt)
  {
    return new LoginData[paramInt];
  }
  
  @Override
  public LoginData[] newArray(int size)
  {
    return createArray(size);
  }
  
  @Override
  public LoginData createFromParcel(Parcel parcel)
  {
    return fromParcel(parcel);
  }
}
