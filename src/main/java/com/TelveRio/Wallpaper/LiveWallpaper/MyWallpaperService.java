package com.TelveRio.Wallpaper.LiveWallpaper;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.TelveRio.Wallpaper.wallpaperlist.CustomAdapter;

/**
 * The live wallpaper that CustomAdapter.SetWallpaper asks for: it draws the first list image over
 * the whole surface.
 */
public class MyWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ImageEngine();
    }

    class ImageEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            // The surface may not be ready yet: it is drawn again when it changes
            if (canvas == null) {
                return;
            }
            Drawable image = ContextCompat.getDrawable(MyWallpaperService.this, CustomAdapter.drawableArray[0]);
            image.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            image.draw(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
