/*
 * A plain mutable holder for a label, a count and an enabled flag. Each value is read and written
 * only through its getter and setter, with no validation. Until they are set, label is null, count
 * is zero and enabled is false.
 */
package com.garsarix.paysdk.databean;

public class ValueHolder
{
  public int getCount()
  {
    return this.count;
  }
  
  public void setCount(int paramInt)
  {
    this.count = paramInt;
  }
  
  public boolean getEnabled()
  {
    return this.enabled;
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public void setLabel(String paramString)
  {
    this.label = paramString;
  }
  
  private String label;
  private int count;
  private boolean enabled;
}
