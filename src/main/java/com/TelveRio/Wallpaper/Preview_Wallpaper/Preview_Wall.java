/*
 * Reads the list position from the Live_Static_Flag extra, shows the CustomAdapter.drawableArray
 * image at that position, and when the button is tapped decodes that same resource to a bitmap and
 * hands it to WallpaperManager.
 */
package com.TelveRio.Wallpaper.Preview_Wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.TelveRio.Wallpaper.R;
import com.TelveRio.Wallpaper.wallpaperlist.CustomAdapter;

import java.io.IOException;

/**
 * Shows the list image that CustomAdapter opened it for and sets it as the device's wallpaper.
 */
public class Preview_Wall extends Activity {

    ImageView preview;
    Button setWallpaper;
    /**
     * Kept as a field so the click listener decodes the same image that onCreate showed; parseInt
     * throws if the trimmed extra is not a number.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.preview_wall);

        // CustomAdapter sends the position with a leading space, e.g. " 5"
        position = Integer.parseInt(getIntent().getStringExtra("Live_Static_Flag").trim());

        preview = findViewById(R.id.preview);
        preview.setImageResource(CustomAdapter.drawableArray[position]);

        setWallpaper = findViewById(R.id.set_wallpaper);
        setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    WallpaperManager.getInstance(Preview_Wall.this).setBitmap(
                            BitmapFactory.decodeResource(getResources(), CustomAdapter.drawableArray[position]));
                } catch (IOException e) {
                    // A failed set is only logged, and the preview stays open.
                    Log.e("Preview_Wall", " " + e.getMessage());
                }
            }
        });
    }
}
