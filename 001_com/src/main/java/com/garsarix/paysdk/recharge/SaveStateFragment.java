/*
 * Keeps a fragment's custom state inside its own arguments bundle under "saveBundle", so it
 * outlives both view destruction and instance saving. storeState asks the subclass through
 * onSaveState while a view exists; onActivityCreated reads the bundle back and calls
 * onRestoreState, or onFreshStart when nothing was stored. Subclasses must be given arguments,
 * since both paths read them without a null check.
 */
package com.garsarix.paysdk.recharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SaveStateFragment extends Fragment {

  Bundle savedState;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (!loadState()) {
      onFreshStart();
    }
  }

  protected void onFreshStart() {
    // purposed to override
  }

  @Override
  public void onSaveInstanceState(Bundle outBundle) {
    super.onSaveInstanceState(outBundle);
    storeState();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    storeState();
  }

  private void storeState() {
    // Without a view the last captured bundle is written again instead of a new one.
    if (getView() != null) {
      savedState = createStateBundle();
    }
    if (savedState != null) {
      Bundle args = getArguments();
      args.putBundle("saveBundle", savedState);
    }
  }

  private boolean loadState() {
    savedState = getArguments().getBundle("saveBundle");
    if (savedState != null) {
      applySavedState();
      return true;
    }
    return false;
  }

  private void applySavedState() {
    if (savedState != null) {
      onRestoreState(savedState);
    }
  }

  protected void onRestoreState(Bundle savedState) {
    // purposed to override
  }

  private Bundle createStateBundle() {
    Bundle saveState = new Bundle();
    onSaveState(saveState);
    return saveState;
  }

  protected void onSaveState(Bundle target) {
    // purposed to override
  }
}
