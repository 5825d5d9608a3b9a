/*
 * Not the app's: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * methods, so on SDK 35 WallpaperManager fails to load without it. Nothing creates or reads one.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
