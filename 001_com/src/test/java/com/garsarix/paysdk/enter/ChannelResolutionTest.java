package com.garsarix.paysdk.enter;

import static com.garsarix.paysdk.ServerRule.idleUntil;
import static com.garsarix.paysdk.ServerRule.initGame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.garsarix.paysdk.ServerRule;
import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel that init sends, from the manifest or the store's provider, and the first run's one kept. */
@RunWith(RobolectricTestRunner.class)
public class ChannelResolutionTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** The app store's channel provider on the device. */
    public static class StoreChannels extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"channel"});
            cursor.addRow(new Object[]{"store7"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    private static void setManifestChannel(String channel) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("HM_GAME_CHANNEL", channel);
    }

    /** A start of the game; returns the app info its init request carried. */
    private JSONObject launch() throws Exception {
        final boolean[] done = new boolean[1];
        initGame(Robolectric.buildActivity(Activity.class).setup().get(), new OnCheckUpdateListener() {
            public void onCheckUpdateSuccess(boolean hasUpdated, boolean mustUpdated) { done[0] = true; }
            public void onCheckUpdateFail(ErrorInfoBean errorInfoBean) { done[0] = true; }
        }, false, 0);
        idleUntil(() -> done[0]);
        JSONObject init = rule.server.received("init").get(rule.server.received("init").size() - 1);
        return init.getJSONObject("other_info");
    }

    @Test
    public void manifestChannelIsSentAndTheFirstRunsChannelStaysTheInitChannel() throws Exception {
        JSONObject first = launch();
        assertEquals("test", first.getString("channel"));
        assertEquals("test", first.getString("init_channel"));

        setManifestChannel("store2"); // an update from another store
        JSONObject second = launch();
        assertEquals("store2", second.getString("channel"));
        assertEquals("test", second.getString("init_channel"));
    }

    @Test
    public void withoutManifestChannelTheStoresProviderIsAsked() throws Exception {
        Robolectric.setupContentProvider(StoreChannels.class, "me.haima.www.provider");
        setManifestChannel("SDK");
        JSONObject info = launch();
        assertEquals("store7", info.getString("channel"));
        assertEquals("store7", info.getString("init_channel"));
    }
}
