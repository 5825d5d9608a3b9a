/*
 * Launches MainActivity through Start.launch against the LinkServer stub and checks the list, the
 * status answer, the link in the notiURL extra, and both tap paths: the first image asks for
 * MyWallpaperService, and any other opens Preview_Wall, which sets a static wallpaper. Each test
 * that launches starts a new server on the LinkURL address, so stopServer frees that port after
 * every test; otherwise the next launch could not bind it.
 */
package com.TelveRio.Wallpaper;

import static com.TelveRio.Wallpaper.Start.boundImages;
import static com.TelveRio.Wallpaper.Start.idleUntil;
import static com.TelveRio.Wallpaper.Start.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelveRio.Wallpaper.LiveWallpaper.MyWallpaperService;
import com.TelveRio.Wallpaper.Preview_Wallpaper.Preview_Wall;
import com.TelveRio.Wallpaper.wallpaperlist.CustomAdapter;

import java.lang.reflect.Proxy;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void stopServer() {
        Start.server.stop();
    }

    @Test
    public void showsTheListWithItsImagesBound() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(21, list.getAdapter().getItemCount());
        // boundImages counts the list children whose ImageView has a drawable; the wait gives
        // loading up to ten seconds of main-looper runs.
        idleUntil(() -> boundImages(activity) > 0);
        assertTrue(boundImages(activity) > 0);
    }

    @Test
    public void statusAnswerLandsInImageArray() throws Exception {
        // The field is static, so it is reset; the wait below then sees this launch's answer and
        // not one left by an earlier test.
        MainActivity.imageArray = null;
        launch(new Intent(Intent.ACTION_MAIN));
        idleUntil(() -> MainActivity.imageArray != null);
        // LinkServer wraps news.json inside success.data.news; passing both through JSONArray
        // makes the check compare the items, not the file's spacing.
        assertEquals(new JSONArray(Start.server.news).toString(), String.valueOf(MainActivity.imageArray));
    }

    @Test
    public void notificationLinkOpensInABrowser() throws Exception {
        // The intent has no action, only notiURL, which MainActivity must open as a VIEW intent
        // for that address.
        MainActivity activity = launch(new Intent().putExtra("notiURL", "https://example.org/news/1"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/news/1"), view.getData());
    }

    @Test
    public void firstImageAsksForTheLiveWallpaper() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();

        // The live-wallpaper chooser is started for a result, so it is read from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, asked.getAction());
        ComponentName live = asked.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(activity, MyWallpaperService.class), live);
        // resolveService returns non-null only if the manifest declares that service.
        assertNotNull(activity.getPackageManager().resolveService(new Intent().setComponent(live), 0));

        Bitmap surface = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        Canvas canvas = new Canvas(surface);
        // The proxy holder returns the bitmap-backed canvas from lockCanvas and null from every
        // other method, so unlockCanvasAndPost does nothing and the drawing stays in surface.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        engine.onSurfaceChanged(holder, 0, 40, 60);
        // The image is stretched over the whole 40 by 60 surface, and the check reads its middle
        // pixel at (20, 30).
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), CustomAdapter.drawableArray[0]).getPixel(0, 0),
                surface.getPixel(20, 30));
    }

    @Test
    public void otherImageOpensItsPreviewThatSetsTheWallpaper() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // position 5 is scrolled into view first.
        list.scrollToPosition(5);
        idleUntil(() -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preview_Wall.class.getName(), preview.getComponent().getClassName());
        assertEquals(" 5", preview.getStringExtra("Live_Static_Flag"));
        Preview_Wall screen = Robolectric.buildActivity(Preview_Wall.class, preview).setup().get();
        ImageView image = screen.findViewById(R.id.preview);
        // The shadow drawable records the resource it was made from, which must be
        // drawableArray[5].
        assertEquals((int) CustomAdapter.drawableArray[5], shadowOf(image.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.set_wallpaper).performClick();
        // The shadow WallpaperManager keeps the bitmap passed to setBitmap, which is read back
        // here for the system wallpaper.
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(set.sameAs(BitmapFactory.decodeResource(activity.getResources(), CustomAdapter.drawableArray[5])));
    }
}
