/*
 * Main screen that shows Wallpaper_Fragment in frame_layout and exchanges form POSTs with the
 * backend at LinkURL through three AsyncTasks. PostMethod starts right away. After Firebase
 * returns the instance ID token, PostMethodToken sends the token and PostMethodUUID sends
 * ANDROID_ID with the token. Each task builds its request in its constructor on the main thread,
 * stores the response body in its result field on a background thread, and parses it in
 * onPostExecute. A reply shaped as success.message "ok" with success.data.news replaces the shared
 * static imageArray. If the activity starts with extras, it also opens the notiURL extra in a
 * browsable activity.
 */
package com.TelveRio.Wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.TelveRio.Wallpaper.wallpaperlist.Wallpaper_Fragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity  {
    /**
     * Each task appends its endpoint name, such as get_status, to this base.
     */
    public static String LinkURL = "http://192.168.1.103:8888/";

    /**
     * Written by all three tasks on the main thread, so whichever ok reply is parsed last wins. It
     * stays null until one succeeds.
     */
    public static JSONArray imageArray;
    public static JSONObject strategy_json;
    /**
     * Assigned in the token listener before the two token tasks are constructed. Their
     * constructors read it, so that order matters.
     */
    String token_fcm;
    String androidId;
    List<String> img_url = new ArrayList<>();


    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read here, before the asynchronous token request, so the value is set by the time
        // PostMethodUUID is built.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The listener runs later on the main thread. On failure it logs and returns, so neither
        // the token request nor the UUID request is sent.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("TAGName_is_fail", "getInstanceId failed", task.getException());
                            return;
                        }
                            token_fcm = task.getResult().getToken();
                            Log.e("img_urlpost121", "64 ");
                            // Both tasks are created only after token_fcm is set, because their
                            // constructors copy it into the form body.
                            new PostMethodToken().execute("");
                            new PostMethodUUID().execute("");

                    }
                });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Wallpaper_Fragment wallpaperFragment = Wallpaper_Fragment.newInstance();
        fragmentTransaction.replace(R.id.frame_layout, wallpaperFragment).commit();

        Log.e("img_urlpost_101", "55");

        // Runs independently of the token lookup, so its reply may arrive before or after the
        // other two.
        new PostMethod().execute("");
        Log.e("img_urlpost_101", "57");


        // Opens the URL passed in by a notification, if any
        try {
            // Any extras at all take this path. If notiURL is absent, parsing null throws, and the
            // empty catch ignores it, as it does when no activity can open the URL.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Log.e("img_urlpost_noti", "from sev 1" + bundle.getString("notiKey"));
                String notiKey = bundle.getString("notiURL");
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notiKey));
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector makes the system resolve the intent only by
                // action, category and data, so it goes to a browser-type handler.
                viewIntent.setComponent(null);
                viewIntent.setSelector(null);
                startActivity(viewIntent);
            }
        }catch (Exception e){}



    }




    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Posts the fixed form field email=em to get_status and, on an ok reply, loads imageArray.
     */
    private class PostMethod extends AsyncTask<String, Void, String>{

        String result;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder;
        RequestBody formBody;
        Request request;
        Response response;


        /**
         * The request is fully built here on the main thread. doInBackground only executes it.
         */
        PostMethod() {
            formBuilder = new FormBody.Builder()
                    .add("email", "em");
            formBody = formBuilder.build();
            request = new Request.Builder().url(LinkURL + "get_status").post(formBody).build();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("img_get_status",  "161");
            try {
                // A blocking call, which is allowed here because doInBackground runs off the main
                // thread. On IOException, result stays null.
                response = client.newCall(request).execute();
                Log.e("img_get_status" , "307 " + response);
                result = response.body().string();
                Log.e("img_get_status" , result);
            } catch (IOException e) {
                Log.i("img_get_status" , "312 " + e.getMessage());
                e.printStackTrace();
            }
            // The return value is always null, so onPostExecute parses the result field rather
            // than its parameter.
            return null;
        }



        @Override
        protected void onPostExecute(String s)  {
            super.onPostExecute(s);
            try {
                // A null or non-JSON result throws here. The catch blocks then end the method and
                // leave imageArray unchanged.
                JSONObject myJson = new JSONObject(result);
                Log.e("img_get_status" , "51" + result);
                JSONObject  j_response = myJson.getJSONObject("success");
                // Lower-casing means "OK" or "Ok" also count as success.
                String message = j_response.getString("message").toLowerCase();
                    Log.e("img_get_status" , "ok " );
                    if (message.equals("ok"))
                    {
                        JSONObject jsonObject = j_response.getJSONObject("data");
                        Log.e("img_get_status", "267");

                        // Replaces the whole array rather than appending to it.
                        imageArray = jsonObject.getJSONArray("news");
                        Log.i("img_get_status" , "newsFeedArray 22 " + imageArray);
                        Log.i("img_urlpost 1" , "newsFeedArray 22 " + imageArray.length());
                    }

                } catch (JSONException e) {
                Log.i("img_urlpost 1" , "358" );
                Log.e("post_E_all 1" , e.getMessage());
                e.printStackTrace();
            }catch (Exception e){
            }


        }

    }

    /**
     * Sends the FCM token to get_notification. An ok reply with data.news also replaces
     * imageArray.
     */
    private class PostMethodToken extends AsyncTask<String, Void, String>{


        String result;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder;
        RequestBody formBody;
        Request request;
        Response response;


        /**
         * The token is copied when the task is constructed, so a later change to token_fcm does
         * not affect this request.
         */
        PostMethodToken() {

            formBuilder = new FormBody.Builder()
                    .add("token", token_fcm);
            formBody = formBuilder.build();
            request = new Request.Builder().url(LinkURL + "get_notification").post(formBody).build();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                response = client.newCall(request).execute();
                Log.e("img_token_fcm" , "307 " + response);
                result = response.body().string();
                Log.e("img_token_fcm" , result);
            } catch (IOException e) {
                Log.i("img_token_fcm" , "312" + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }



        @Override
        protected void onPostExecute(String s)  {
            super.onPostExecute(s);
            try {
                JSONObject myJson = new JSONObject(result);
                Log.e("img_token_fcm" , "500" + result);
                JSONObject  j_response = myJson.getJSONObject("success");
                String message = j_response.getString("message").toLowerCase();
                Log.e("img_token_fcm" , "ok zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz" );
                if (message.equals("ok"))
                {
                    JSONObject jsonObject = j_response.getJSONObject("data");
                    Log.e("img_urlpost", "xxxxxxxxxxxxxxxxx");

                    // The same overwrite as in PostMethod. An ok reply here can replace an array
                    // that get_status loaded earlier.
                    imageArray = jsonObject.getJSONArray("news");
                }

            } catch (JSONException e) {
                Log.i("img_urlpost" , " " + e.getMessage());
                Log.e("post_E_all" , e.getMessage());
                e.printStackTrace();
            }catch (Exception e){
                try {
                    Log.i("img_urlpost", " " + e.getMessage());
                }catch (Exception r){}
            }


        }

    }


    /**
     * Registers the device by posting ANDROID_ID as UUID together with the FCM token to add_uuid.
     */
    private class PostMethodUUID extends AsyncTask<String, Void, String>{


        String result;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder;
        RequestBody formBody;
        Request request;
        Response response;


        PostMethodUUID() {

            // Both values are captured at construction, which happens after token_fcm has been
            // assigned in the listener.
            formBuilder = new FormBody.Builder()
                    .add("UUID", androidId)
                    .add("token", token_fcm);
            formBody = formBuilder.build();
            request = new Request.Builder().url(LinkURL + "add_uuid").post(formBody).build();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                response = client.newCall(request).execute();
                Log.e("img_token_fcm" , "307 " + response);
                result = response.body().string();
                Log.e("img_token_fcm" , result);
            } catch (IOException e) {
                Log.i("img_token_fcm" , "312" + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }



        @Override
        protected void onPostExecute(String s)  {
            super.onPostExecute(s);
            try {
                JSONObject myJson = new JSONObject(result);
                Log.e("img_token_fcm" , "500" + result);
                JSONObject  j_response = myJson.getJSONObject("success");
                String message = j_response.getString("message").toLowerCase();
                Log.e("img_token_fcm" , "ok zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz" );
                if (message.equals("ok"))
                {
                    JSONObject jsonObject = j_response.getJSONObject("data");
                    Log.e("img_urlpost", "xxxxxxxxxxxxxxxxx");

                    // This reply also replaces imageArray when its message is ok.
                    imageArray = jsonObject.getJSONArray("news");
                }

            } catch (JSONException e) {
                Log.i("img_urlpost" , " " + e.getMessage());
                Log.e("post_E_all" , e.getMessage());
                e.printStackTrace();
            }catch (Exception e){
                try {
                    Log.i("img_urlpost", " " + e.getMessage());
                }catch (Exception r){}
            }

        }

    }

}
