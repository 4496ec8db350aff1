/*
 * Feeds push messages through GcmBroadcastReceiver the way the platform would, then runs the
 * GcmIntentService it started synchronously, and inspects the notification that results. The
 * single test signs in to event 32 and sends three messages. The first is an organiser message for
 * that event, the second is a poll link for that event, and the third is a message for another
 * event. It checks the notification text, subtext and tap target for each.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.loginTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.welvonex.rcfmulti.gcm.GcmBroadcastReceiver;
import com.welvonex.rcfmulti.gcm.GcmIntentService;

import eventserver.EventServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to the receiver becomes a notification (the service waits 25 s each). */
@RunWith(AppTestRunner.class)
public class PushTest {

    private static Notification push(String message) {
        Context app = RuntimeEnvironment.getApplication();
        new GcmBroadcastReceiver().onReceive(app,
                new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
        // The receiver must have started GcmIntentService. That service is then built from the
        // recorded intent and its handleIntent runs on the test thread.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification is looked up under the same fixed ID. Each call therefore returns the
        // one just posted by its own message.
        return shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    @Test
    public void pushesOfTheSessionsEventOpenNotificationsOrThePollOthersOpenNothing() throws Exception {
        EventServer.startFresh();
        loginTo("bob.plain@rcf.example", "32");

        Notification organiser = push("32event_id Lunch is served in hall B");
        // The event prefix "32event_id" is cut off and the rest is kept as is, including its
        // leading space.
        assertEquals(" Lunch is served in hall B", shadowOf(organiser).getContentText());
        Intent opens = shadowOf(organiser.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("fromNotification", opens.getStringExtra("fromNotification"));

        // In a poll message, the title between '^' and '#' goes into the text, and the part after
        // '#' becomes the pollUrl extra of a LivePollActivity intent.
        Notification poll = push("32event_id:poll^Venue feedback#http://localhost:8642/pages/poll.html");
        assertEquals("Please poll for Venue feedback", shadowOf(poll).getContentText());
        opens = shadowOf(poll.contentIntent).getSavedIntent();
        assertEquals(LivePollActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("http://localhost:8642/pages/poll.html", opens.getStringExtra("pollUrl"));

        Notification otherEvent = push("33event_id Summit starts soon");
        assertEquals("RHF Finance Summit", otherEvent.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // A message for an event other than the current one still posts a notification, showing
        // that event's name as subtext, but tapping it opens nothing.
        assertNull(otherEvent.contentIntent);
    }
}
