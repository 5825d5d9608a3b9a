/*
 * Builds the wallpaper list screen. onCreateView inflates the layout, copies the headline and url
 * pairs from MainActivity's shared JSON array into local lists, and fills a list of 21 placeholder
 * models with only the first marked live. It then prepares an interstitial ad and hands the models
 * and the ad to CustomAdapter. The fragment reloads the same ad object in onResume, and the
 * adapter's tap handler shows it when it is loaded, so the two share its state. onCreateView must
 * run before onResume, which relies on mInterstitialAd already being set.
 */
package com.TelveRio.Wallpaper.wallpaperlist;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelveRio.Wallpaper.MainActivity;
import com.TelveRio.Wallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wallpaper_Fragment extends Fragment {

    String email;
    List<String> headline = new ArrayList<String>();
    List<String> desc_list = new ArrayList<String>();
    List<String> img_url = new ArrayList<String>();
    InterstitialAd mInterstitialAd;
    public Wallpaper_Fragment() {
    }


    public static Wallpaper_Fragment newInstance() {
        return new Wallpaper_Fragment();
    }

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private ArrayList<DataModel> data;

    public static JSONArray newsFeedArray = null;



    @Override
    public View onCreateView( final LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.wallpaper_layout, container, false);

        Log.i("img_urlpost_101","News heading  101  ");
        Log.i("img_urlpost_101","Wallpaper_Fragment Fragment ");

        try
        {
            // Each element is expected to be an object with the string fields h1 and url. A
            // missing field, an element that is not an object, or a null array throws, and the
            // catch below ends the loop, keeping only the entries added before the failure.
            JSONArray jsonArr = MainActivity.imageArray;
            for(int l = 0 ; l<jsonArr.length();l++){
                JSONObject obj = jsonArr.getJSONObject(l);
                String h1= obj.getString("h1");
                String urlS= obj.getString("url");
                img_url.add(urlS);
                headline.add(h1);
                // Every description is the fixed text desc.
                desc_list.add("desc");
                Log.i("img_urlpost","News Fees  "+urlS);
                Log.i("img_urlpost","News heading  "+h1);

            }

        }
        catch ( Exception e)
        {

        }


        recyclerView = view.findViewById(R.id.my_recycler_view);

        // Declares that item changes do not alter the RecyclerView's own size, so it can skip
        // relayout of itself when the contents change.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        data = new ArrayList<DataModel>();

        // Only the first entry is flagged as the live wallpaper
        for (int i = 0; i < 21; i++)
        {
            // The loop count of 21 matches the length of CustomAdapter.drawableArray, which the
            // adapter indexes by the same positions.
            int flagLive;
            if(i==0){
                flagLive=1;
            } else
            {
                flagLive=0;
            }

            data.add(new DataModel(
                    " ",
                    " ",
                    " ",flagLive
            ));
        }

        // The ad SDK is initialized before the interstitial is created and its first ad is
        // requested.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e("img_urlpost_456","onAdClosed 1");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });



        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        Log.e("img_urlpost_456","110");


        // This listener logs each ad lifecycle event under one tag, numbered 1 to 6 in the order
        // the callbacks are declared.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("img_urlpost_456","onAdLoaded 1");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("img_urlpost_456","onAdFailedToLoad 2");
            }

            @Override
            public void onAdOpened() {
                Log.e("img_urlpost_456","onAdOpened 3");
            }

            @Override
            public void onAdClicked() {
                Log.e("img_urlpost_456","onAdClicked 4");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("img_urlpost_456","onAdLeftApplication 5");
            }

            @Override
            public void onAdClosed() {
                Log.e("img_urlpost_456","onAdClosed 6");
            }
        });

        // getActivity() is passed as the context, which meets the adapter's need to cast it to
        // Activity when it starts the live wallpaper flow.
        adapter = new CustomAdapter(data,getActivity(),mInterstitialAd);
        recyclerView.setAdapter(adapter);

        return  view;

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("img_urlpost_456","onResume onResume");
        // A fresh ad is requested every time the fragment resumes, including the first resume
        // right after onCreateView has already asked for one.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
