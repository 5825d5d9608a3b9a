/*
 * Passes RemoteMessages straight to MyFirebaseMessagingService, reads the notifications it raises
 * from the shadow NotificationManager, and starts Que_Ans_Activity with the intent saved in a
 * notification's PendingIntent to see which four answers it shows.
 */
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

    /**
     * The data keys ans1 to ans4 become the four answers that the opened screen shows.
     */
    static RemoteMessage message(String ans1, String ans2, String ans3, String ans4) {
        return new RemoteMessage.Builder("100000000000@gcm.googleapis.com")
                .addData("ans1", ans1).addData("ans2", ans2).addData("ans3", ans3).addData("ans4", ans4).build();
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The answers that the screen opened by this intent shows. */
    static List<String> answers(Intent opens) {
        // setup runs the activity through onCreate to resume, so the TextViews already hold what
        // it set from the intent.
        Que_Ans_Activity screen = Robolectric.buildActivity(Que_Ans_Activity.class, opens).setup().get();
        return List.of(
                ((TextView) screen.findViewById(R.id.ans1)).getText().toString(),
                ((TextView) screen.findViewById(R.id.ans2)).getText().toString(),
                ((TextView) screen.findViewById(R.id.ans3)).getText().toString(),
                ((TextView) screen.findViewById(R.id.ans4)).getText().toString());
    }

    @Test
    public void messageRaisesANotificationThatOpensItsAnswers() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("A", "B", "C", "D"));

        List<Notification> notifications = notifications();
        // One message must raise exactly one notification.
        assertEquals(1, notifications.size());
        Intent opens = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(Que_Ans_Activity.class.getName(), opens.getComponent().getClassName());
        assertEquals(List.of("A", "B", "C", "D"), answers(opens));
    }

    @Test
    public void secondMessageBeforeTheTapOpensItsOwnAnswers() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("A", "B", "C", "D"));
        // Both messages arrive before any notification is tapped.
        service.onMessageReceived(message("E", "F", "G", "H"));

        // The notification at index 0 must open E to H, so the intent it holds carries the later
        // message's answers, not the first one's.
        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(List.of("E", "F", "G", "H"), answers(opens));
    }

    @Test
    public void answersScreenWithoutExtrasKeepsTheLayoutText() {
        // With no extras, all four TextViews keep the "-" that the layout gives them.
        assertEquals(List.of("-", "-", "-", "-"), answers(new Intent()));
    }
}
