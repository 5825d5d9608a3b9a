/*
 * Receives Firebase Cloud Messaging data messages and posts a notification whose tap opens
 * Que_Ans_Activity with the four answer values from the payload as extras. onMessageReceived
 * stores ans1 to ans4 in instance fields, then calls displayCustomNotification, which reads those
 * fields, so the fields must be filled before that call. On Android 8.0 and later it creates one
 * notification channel per service instance and posts with id 0. On older versions it posts with
 * id 1251 and no channel. The title and text are fixed strings passed in from onMessageReceived.
 */
package com.TelveRio.Wallpaper.FirebaseSet;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.TelveRio.Wallpaper.Que_Ans.Que_Ans_Activity;
import com.TelveRio.Wallpaper.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String Question ;
    String ans1;
    String ans2;
    String ans3;
    String ans4;
    /**
     * The local Csv_Name declared in onMessageReceived shadows this static, so incoming messages
     * leave it at its initial value.
     */
    public static  String Csv_Name = " old";
    private static final String TAG = "Shoot";
    SharedPreferences.Editor editor;
    /**
     * Looked up on the first displayCustomNotification call and reused after that.
     */
    private NotificationManager notifManager;
    /**
     * Built only on the first Android 8.0+ notification from this service instance, so the
     * channel's name and description come from that first title and description.
     */
    private NotificationChannel mChannel;

    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override

    public void onMessageReceived(RemoteMessage remoteMessage) {

            Log.e("FCM_TEST", "Message Received : " + remoteMessage.getData());

        Log.e("FCM_TEST", " ======================================= : ");
        try {

            // The data payload is a string map, and a key that is absent yields null. Those nulls
            // are passed on as extras unchanged.
            Map<String, String> data = remoteMessage.getData();
            String Csv_Name= data.get("csv_name");
            String Track= data.get("track");
            String Emp_Id= data.get("emp_id");
            // Stored in fields because displayCustomNotification reads them rather than taking
            // them as parameters. Each new message overwrites the previous values.
            ans1= data.get("ans1");
            ans2= data.get("ans2");
            ans3= data.get("ans3");
            ans4= data.get("ans4");
            Log.e("FCM_TEST", " 60 "+ans1);
            Log.e("FCM_TEST", " 60 "+ans2);
            // A failure while building or posting the notification is caught here and printed, so
            // it never reaches the outer FCM_TEST log.
            try {

                    displayCustomNotification("title","description");
                Log.e("FCM_TEST", " 60 ");
            } catch (Exception e) {
                    e.printStackTrace();
                }

        }catch (Exception e){
            Log.e("FCM_TEST", "Exception : ");
            Log.e("FCM_TEST", " " + e.getMessage());
            e.getMessage();
        }

    }

    @SuppressLint("WrongConstant")
    private void displayCustomNotification(String title,String description) {

        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Android 8.0 (API 26) and later need a notification channel. The else branch builds
        // without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            Intent mIntent = new Intent(this, Que_Ans_Activity.class);
            Log.e("FCM_TEST", "  108  ");

            mIntent.putExtra("ans1", ans1);
            mIntent.putExtra("ans2", ans2);
            mIntent.putExtra("ans3", ans3);
            mIntent.putExtra("ans4", ans4);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Channel id "0" comes from notification id 0, and both stay the same for every
            // message. A new message therefore replaces the visible notification instead of adding
            // a second one.
            int notificationId = 0;
            String channelId = String.valueOf(notificationId);

            if (mChannel == null) {
                mChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(description);
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            Log.e("FCM_TEST", "  122 ");

            /**
             Intent.FLAG_ACTIVITY_CLEAR_TOP - If set, and the activity being launched is already running in the
             current task, then instead of launching a new instance of that activity,
             all of the other activities on top of it will be closed and this Intent will be
             delivered to the (now on top) old activity as a new Intent.

             Intent.FLAG_ACTIVITY_SINGLE_TOP - If set, the activity will not be launched if it
             is already running at the top of the history stack.
             */

            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The setFlags call just above replaces the CLEAR_TOP flag added earlier with
            // CLEAR_TOP plus SINGLE_TOP. With a fixed request code, FLAG_UPDATE_CURRENT puts the
            // latest answers into any pending intent still outstanding, and FLAG_ONE_SHOT lets it
            // fire once.
            PendingIntent intent = PendingIntent.getActivity(this, 1251, mIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // On Android 8.0+, sound, vibration and importance come from the channel, so the
            // defaults and sound set here mainly matter for the channel's own settings.
            Notification notification = builder.setContentTitle(title)
                    .setSmallIcon(getNotificationIcon())
                    .setContentText(description)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                    .setContentIntent(intent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .build();

            notifManager.notify(notificationId,notification);

        }  else {
            Log.e("FCM_TEST"," else ");
            //Created intent to be launched on clicking the notification
            int mNotificationId = 1251;

            // 1251 serves as both the notification id and the PendingIntent request code, so each
            // message replaces the previous notification and refreshes its extras.
            Intent mIntent = new Intent(this, Que_Ans_Activity.class);
            mIntent.putExtra("ans1", ans1);
            mIntent.putExtra("ans2", ans2);
            mIntent.putExtra("ans3", ans3);
            mIntent.putExtra("ans4", ans4);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.e("FCM_TEST"," 140 ");
            //Creating a pending intent and wrapping our intent
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mNotificationId, mIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Log.e("FCM_TEST"," 143 ");
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // BigTextStyle lets the expanded notification show the whole description instead of
            // one truncated line.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this).setContentTitle(title).setContentText(description).setAutoCancel(true)
                            .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                            .setSound(alarmSound)
                            .setSmallIcon(getNotificationIcon())
                            .setContentIntent(mPendingIntent)
                            .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(description));
             Log.e("FCM_TEST"," 155 ");

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(mNotificationId, mBuilder.build());
            Log.e("FCM_TEST"," 159 ");

        }
    }



    /**
     * Both branches of the conditional return the same launcher icon, so the result does not
     * depend on the OS version.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        return useWhiteIcon ? R.mipmap.ic_launcher : R.mipmap.ic_launcher;
    }

}
