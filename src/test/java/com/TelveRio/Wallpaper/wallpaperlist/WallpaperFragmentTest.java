/*
 * Launches MainActivity through Start and takes the Wallpaper_Fragment held in frame_layout, to
 * check that creating the fragment starts an interstitial ad request.
 */
package com.TelveRio.Wallpaper.wallpaperlist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.TelveRio.Wallpaper.R;
import com.TelveRio.Wallpaper.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {

    @After
    public void stopServer() {
        // Start.launch opened a server on the LinkURL port, which is freed for the next test.
        Start.server.stop();
    }

    @Test
    public void interstitialIsRequestedOnCreate() throws Exception {
        Wallpaper_Fragment fragment = (Wallpaper_Fragment) Start.launch(new Intent(Intent.ACTION_MAIN))
                .getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // No ad server here: the request stays in flight, so a tap shows nothing
        assertTrue(fragment.mInterstitialAd.isLoading());
        // A request still in flight has not loaded.
        assertFalse(fragment.mInterstitialAd.isLoaded());
    }
}
