/*
 * Reads the distribution channel from a content provider on a background thread, then finishes SDK
 * initialization on the UI thread. doInBackground delegates to queryChannel, which picks one of
 * two provider URIs depending on whether a package is installed. onPostExecute stores the channel
 * and its key in FrameworkInfo and calls HMPay.finishInit. HMPay.collectFrameworkInfo starts this
 * task when the manifest channel is missing, blank or "SDK".
 */
package com.garsarix.paysdk.enter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.garsarix.paysdk.util.FeatureFlags;
import com.garsarix.paysdk.util.SharedPrefs;
import com.garsarix.paysdk.util.Utils;

class ChannelQueryTask extends AsyncTask {

    private static final Uri channelUri = Uri.parse("content://me.haima.www.provider/channels");
    private static final Uri cloudChannelUri = Uri.parse("content://me.haima.www.veltefen.provider/channels");
    private Activity activity;

    public ChannelQueryTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread after the query. An empty channel from a failed query is still stored,
     * and init still completes.
     */
    protected void onChannelResult(String channel) {
        FrameworkInfo.channel = channel;
        FrameworkInfo.channelKey = resolveChannelKey(channel, activity);
        HMPay.finishInit(activity);
    }

    /**
     * On first run the channel is saved under "init_channel_key" and returned. Later runs return
     * that saved value, or "" if none was saved, so the key stays tied to the first run's channel.
     */
    private String resolveChannelKey(String channel, Context context) {
        String defKey = "init_channel_key";
        FrameworkInfo.channelValid = Utils.isFirstRunApp(context);
        if (FrameworkInfo.channelValid) {
            SharedPrefs.putString(context, defKey, channel);
            return channel;
        } else {
            return SharedPrefs.getString(context, defKey, "");
        }
    }

    protected String queryChannel(Void... voids) {
        if (FeatureFlags.isTestMode()) {
            Log.i("HMPay", "doInBackground");
        }
        Cursor cursor;
        ContentResolver contentResolver = activity.getApplication().getContentResolver();
        if (Utils.isPackageInstalled(activity, "com.haimayunwan")) {
            cursor = contentResolver.query(cloudChannelUri, null, null, null, null);
        } else {
            cursor = contentResolver.query(channelUri, null, null, null, null);
        }
        String channel = "";
        // Only the first row's "channel" column is read. A null cursor or a cursor with no rows
        // leaves channel as "".
        if (cursor != null && cursor.moveToFirst()) {
            channel = cursor.getString(cursor.getColumnIndex("channel"));
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.i("HMPay", "channel::" + channel);
        return channel;
    }

    protected void onPostExecute(Object o) {
        onChannelResult((String) o);
    }

    protected Object doInBackground(Object[] voids) {
        return queryChannel((Void[]) voids);
    }
}
