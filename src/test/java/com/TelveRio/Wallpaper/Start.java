package com.TelveRio.Wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAdsInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import linkserver.LinkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MainActivity under Robolectric as Android would from the launcher, against
 * the stand-in server of stubs/, and prints the app's log and how many list images are bound.
 * Its name keeps it out of the plain test run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static LinkServer server;

    /** Does the host's part (the server at the LinkURL setting, the manifest's content providers) and starts MainActivity. */
    public static MainActivity launch(Intent intent) throws IOException {
        MainActivity.LinkURL = System.getProperty("LinkURL");
        server = new LinkServer(MainActivity.LinkURL);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(MobileAdsInitProvider.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static int boundImages(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        int bound = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i)).getDrawable() != null) {
                bound++;
            }
        }
        return bound;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        idleUntil(() -> MainActivity.imageArray != null && boundImages(activity) > 0);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        System.out.println("List images bound: " + boundImages(activity) + " of the " + list.getChildCount()
                + " shown (" + list.getAdapter().getItemCount() + " in the list)");
    }
}
