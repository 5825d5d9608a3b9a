package com.TelveRio.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.TelveRio.Wallpaper.FirebaseSet.MyFirebaseMessagingService;
import com.TelveRio.Wallpaper.Que_Ans.Que_Ans_Activity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    static String[] answers(Que_Ans_Activity screen) {
        return new String[] {
                ((TextView) screen.findViewById(R.id.ans1)).getText().toString(),
                ((TextView) screen.findViewById(R.id.ans2)).getText().toString(),
                ((TextView) screen.findViewById(R.id.ans3)).getText().toString(),
                ((TextView) screen.findViewById(R.id.ans4)).getText().toString()};
    }

    @Test
    public void messageRaisesANotificationThatOpensItsAnswers() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("100000000000@gcm.googleapis.com")
                        .addData("ans1", "A").addData("ans2", "B").addData("ans3", "C").addData("ans4", "D").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent opens = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(Que_Ans_Activity.class.getName(), opens.getComponent().getClassName());
        Que_Ans_Activity screen = Robolectric.buildActivity(Que_Ans_Activity.class, opens).setup().get();
        assertEquals(List.of("A", "B", "C", "D"), List.of(answers(screen)));
    }

    @Test
    public void secondMessageBeforeTheTapOpensItsOwnAnswers() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("100000000000@gcm.googleapis.com")
                .addData("ans1", "A").addData("ans2", "B").addData("ans3", "C").addData("ans4", "D").build());
        service.onMessageReceived(new RemoteMessage.Builder("100000000000@gcm.googleapis.com")
                .addData("ans1", "E").addData("ans2", "F").addData("ans3", "G").addData("ans4", "H").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Que_Ans_Activity screen = Robolectric.buildActivity(Que_Ans_Activity.class, opens).setup().get();
        assertEquals(List.of("E", "F", "G", "H"), List.of(answers(screen)));
    }

    @Test
    public void answersScreenWithoutExtrasKeepsTheLayoutText() {
        Que_Ans_Activity screen = Robolectric.buildActivity(Que_Ans_Activity.class, new Intent()).setup().get();
        assertEquals(List.of("-", "-", "-", "-"), List.of(answers(screen)));
    }
}
