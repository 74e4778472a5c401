/*
 * Finds the distribution channel by querying a content provider on a background thread. Back on
 * the main thread it stores the channel in AppInfo, resolves the persisted channel key, and then
 * starts HMPay.initSdk. HMPay.loadDeviceInfo starts this task only when the channel from the
 * manifest lookup is missing, blank or "SDK".
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.garsarix.paysdk.i.DebugSwitch;
import com.garsarix.paysdk.i.AppUtils;
import com.garsarix.paysdk.i.Preferences;

class ChannelQueryTask extends AsyncTask<Void, Void, String> {
	private static final Uri channelUri;
	private static final Uri cloudChannelUri;
	/**
	 * The activity is held for the whole life of the task; it serves both the provider query and
	 * the initSdk call after completion.
	 */
	private Activity activity;

	public ChannelQueryTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String channel) {
		applyChannel(channel);
	}

	protected void applyChannel(String channel) {
		AppInfo.channel = channel;
		// saveChannel uses the same logic as HMPay.resolveChannel, so both paths leave channelKey
		// and channelSaved in the same state before initSdk runs.
		AppInfo.channelKey = saveChannel(channel, activity);
		HMPay.initSdk(activity);
	}

	private String saveChannel(String channel, Context context) {
		String key = "init_channel_key";
		AppInfo.channelSaved = AppUtils.f(context);
		if (AppInfo.channelSaved) {
			Preferences.a(context, key, channel);
			return channel;
		} else {
			// When nothing was saved earlier, this returns the empty default.
			return Preferences.b(context, key, "");
		}
	}

	@Override
	protected String doInBackground(Void... arg0) {

		if (DebugSwitch.a()) {
			Log.i("HMPay", "doInBackground");
		}
		ContentResolver contentResolver = activity.getApplication()
				.getContentResolver();
		Cursor cursor;

		// 判断是云玩联运安装还是自已安装，选择对应的渠道提供者
		if (!AppUtils.a(activity, "com.haimayunwan")) {
			cursor = contentResolver.query(channelUri, null, null, null, null);
		} else {
			cursor = contentResolver.query(cloudChannelUri, null, null, null,
					null);
		}

		String channel;
		// A null cursor or an empty result gives an empty channel, so applyChannel and initSdk
		// still run.
		if (cursor != null && cursor.moveToFirst()) {
			channel = cursor.getString(cursor.getColumnIndex("channel"));
		} else {
			channel = "";
		}

		if (cursor != null) {
			cursor.close();
		}
		Log.i("HMPay", "channel::" + channel);
		return channel;
	}

	static {
		channelUri = Uri.parse("content://me.haima.www.provider/channels");
		cloudChannelUri = Uri
				.parse("content://me.haima.www.veltefen.provider/channels");
	}
}
