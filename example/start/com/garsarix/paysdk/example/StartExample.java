package com.garsarix.paysdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import stubs.paysdk.StandInServer;

/**
 * Starts the example game under Robolectric with the stand-in server, as a device would start it, and prints
 * what the screen shows after start-up (README, "Start the example": mvn -q -Pexample test). Not a test:
 * only the example profile in pom.xml compiles and runs it.
 */
@RunWith(StartExample.Runner.class)
public class StartExample {

    /** Robolectric on the example's manifest and resource APK (paths from pom.xml) instead of the SDK's. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties config = new Properties();
            config.setProperty("android_merged_manifest", System.getProperty("example.manifest"));
            config.setProperty("android_resource_apk", System.getProperty("example.apk"));
            config.setProperty("android_custom_package", "com.garsarix.paysdk.example");
            return config;
        }
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // The player grants what the SDK asks for; the system hands the answer to the game.
            PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
            if (asked != null) {
                shadowOf(game.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // The main looper runs with real time until init answers: a listener call or a dialog with buttons.
            for (int i = 0; i < 600 && !answered(game); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }

            System.out.println("Example game (example/) after start-up");
            System.out.println("screen:");
            print(read(game.getWindow().getDecorView()));
            boolean dialogs = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("dialog:");
                    print(read(dialog.getWindow().getDecorView()));
                    dialogs = true;
                }
            }
            if (!dialogs) {
                System.out.println("dialog: none");
            }
            String toast = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + (toast == null ? "none" : toast));
            assertTrue("init gave no answer in 30 s", answered(game));
        } finally {
            server.stop();
        }
    }

    private static boolean answered(GameActivity game) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()
                    && read(dialog.getWindow().getDecorView()).stream().anyMatch(line -> line.startsWith("["))) {
                return true;
            }
        }
        return game.listenerText.length() > 0;
    }

    /** The texts a view shows, buttons in brackets. */
    private static List<String> read(View view) {
        List<String> lines = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return lines;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            String text = ((TextView) view).getText().toString().trim();
            lines.add(view instanceof Button ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines.addAll(read(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lines;
    }

    private static void print(List<String> lines) {
        for (String line : lines) {
            System.out.println("  " + line.replace("\n", "\n  "));
        }
    }
}
