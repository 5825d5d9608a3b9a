/*
 * Checks that launching MainActivity sends the app's push token to LinkServer, once to
 * get_notification and, keyed by the device's ANDROID_ID, to add_uuid. The test writes the
 * device's ANDROID_ID and a cached Firebase token itself, so no Play services or network are
 * needed.
 */
package com.TelveRio.Wallpaper;

import static com.TelveRio.Wallpaper.Start.idleUntil;
import static com.TelveRio.Wallpaper.Start.launch;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A sandbox of its own: FirebaseInstanceId keeps static state tied to the first app it met. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.firebase.iid")
public class PushRegistrationTest {

    @After
    public void stopServer() {
        // Each launch starts a server on the LinkURL port, which is freed here.
        Start.server.stop();
    }

    @Test
    public void tokenIsPostedWithTheDeviceId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The device's part: an ANDROID_ID, and Play services having issued this app a token
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The no-backup marker file and the preference entry keyed by the sender id hold token-1
        // as an already issued token with the current time, so the library returns it from
        // storage.
        new File(ContextCompat.getNoBackupFilesDir(app), "com.google.android.gms.appid-no-backup").createNewFile();
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                        "{\"token\":\"token-1\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}")
                .commit();

        launch(new Intent(Intent.ACTION_MAIN));
        // The add_uuid post is awaited because it arrives from the app's own background work after
        // launch.
        idleUntil(() -> Start.server.devices.containsKey("device-1"));
        // The list must hold exactly one get_notification post, carrying token-1.
        assertEquals(List.of("token-1"), Start.server.tokens);
        assertEquals("token-1", Start.server.devices.get("device-1"));
    }
}
