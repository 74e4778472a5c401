/*
 * Single no-argument callback that signals an SDK page was exited.
 */
package com.garsarix.paysdk.cpapi;

public abstract interface OnExitSdkPageListener {
	public abstract void onExitSdkPage();
}
