/*
 * Feeds a RecyclerView of wallpaper thumbnails and routes taps on them. Each bound row loads the
 * drawable at its position into its ImageView with Glide. A tap first shows the shared
 * interstitial ad if one is loaded, then starts the live wallpaper flow for position 0 or opens
 * the static preview screen for any other position. The row count comes from the data list while
 * the image comes from drawableArray, so both must hold the same number of entries.
 */
package com.TelveRio.Wallpaper.wallpaperlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelveRio.Wallpaper.Preview_Wallpaper.Preview_Wall;
import com.TelveRio.Wallpaper.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

    private ArrayList<DataModel> dataSet;
    Context context;
    /**
     * Request code passed with each startActivityForResult call in SetWallpaper, so the hosting
     * activity can tell these results apart from others.
     */
    int REQUEST_SET_LIVE_WALLPAPER = 101;
    InterstitialAd mInterstitialAd;


    /**
     * Indexed directly by list position in onBindViewHolder. Its 21 entries match the 21 models
     * that Wallpaper_Fragment builds, and a longer data list would index past its end.
     */
    public static Integer drawableArray[] = {R.drawable.e2, R.drawable.l1, R.drawable.m1, R.drawable.n1,
            R.drawable.p1, R.drawable.q1,
            R.drawable.r1, R.drawable.s1,R.drawable.t1,
            R.drawable.u1 ,R.drawable.a1,
            R.drawable.b1, R.drawable.c1, R.drawable.d1, R.drawable.e1, R.drawable.f1,
            R.drawable.ggg, R.drawable.h1, R.drawable.i1, R.drawable.j1, R.drawable.k1
    };

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView textViewDesc;
        ImageView imageViewIcon;
        Button setwallpaper;
        InterstitialAd mInterstitialAd;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            this.imageViewIcon = itemView.findViewById(R.id.imageView);

        }
    }

    public CustomAdapter(ArrayList<DataModel> data, Context context, InterstitialAd mInterstitialAd)
    {
        this.dataSet = data;
        this.context = context;
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpaper_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition)
    {

        ImageView imageViewIcon = holder.imageViewIcon;
        Glide.with(context).load(drawableArray[listPosition]).into(imageViewIcon) ;

        imageViewIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                Log.e("img_urlpost_456","104");
                // The ad is not awaited, so the code below runs on the same tap whether or not an
                // ad was shown.
                if (mInterstitialAd.isLoaded()) {
                    Log.e("img_urlpost_456","105");
                    mInterstitialAd.show();
                }

                Log.i("Intent_File", "listPosition  " + listPosition);
                // The first item is the live wallpaper; the others open the static preview
                if (listPosition < 1){
                    SetWallpaper();
                } else {
                    Intent i = new Intent(context, Preview_Wall.class);
                    // The position is sent as text with a leading space, so the fourth row
                    // (position 3) sends " 3".
                    i.putExtra("Live_Static_Flag", " " + listPosition);
                    context.startActivity(i);
                }


            }

        });

    }

    /**
     * Asks the system to set this app's live wallpaper service, trying more general intents when
     * no activity handles the previous one. The context must be an Activity, because the first two
     * attempts cast it to call startActivityForResult.
     */
    public void SetWallpaper() {

        Log.i("Log_test","inside news 76");

        try {
            Log.i("Log_test","inside news 79");
            // The service class name is built from the package name, so for a package p it is
            // p.LiveWallpaper.MyWallpaperService.
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".LiveWallpaper.MyWallpaperService");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);

            ((Activity) context).startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER);
            Log.i("Log_test","inside news 92");
        }
        catch (ActivityNotFoundException e) {
            Log.i("Log_test","catch");
            Log.i("Log_test"," " + e.getMessage());
            // Fall back to the generic live wallpaper chooser, then to the Nook wallpaper action
            try {
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                ((Activity) context).startActivityForResult(intent,REQUEST_SET_LIVE_WALLPAPER);
            }
            catch (ActivityNotFoundException e1) {
                // If this last intent also has no handler, the exception is dropped and the tap
                // does nothing further.
                try{Intent intent = new Intent();
                    intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                }
            }
        }


    }



    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
