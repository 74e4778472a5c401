/*
 * Runnable that calls UserRecordStore's logout for the held activity, so the logout can run on
 * another thread.
 */
package com.garsarix.paysdk.util;

import android.app.Activity;

import com.garsarix.paysdk.caller.UserRecordStore;

final class ActivityTask implements Runnable {
	final Activity activity;

	ActivityTask(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		UserRecordStore.getInstance().logout(this.activity);
	}
}
