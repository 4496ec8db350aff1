/*
 * Feeds beacon sightings through the beacon managers and checks the resulting notifications and
 * the attendance rows stored on a new EventServer. The first test enters and exits a region
 * through BeaconManager, whose enter and exit return a count that drops by one once the main
 * screen is destroyed. The second test hands a list of beacons to the AltBeacon manager's range
 * while the Attendance screen is open, and that count falls to 0 after the screen is destroyed.
 * Row counts and halls on the server show which sightings turned into attendance calls.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import eventserver.EventServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.altbeacon.beacon.Identifier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNotificationManager;

/** Beacon attendance: region entry and exit through MainActivity's beacon monitoring, ranging on the Attendance screen. */
@RunWith(AppTestRunner.class)
public class BeaconTest {

    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    /** Whether the service recorded this attendance call of the user. */
    private boolean recorded(String attendeeId, String hall, String type) {
        for (Map<String, Object> row : server.table("attendance")) {
            if (row.get("attendee_id").equals(attendeeId) && row.get("att_hall_name").equals(hall)
                    && row.get("att_type").equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the notification posted under id 123; entry and exit both use that id, so the exit
     * replaces the entry's text.
     */
    private static String shown(ShadowNotificationManager notifications, String key) {
        return notifications.getNotification(123).extras.getCharSequence(key).toString();
    }

    @Test
    public void regionEntryAndExitPostNotificationsAndAttendanceUntilMainScreenCloses() {
        MainActivity main = loginTo("anna.top@rcf.example", "32");
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        // A region with null UUID, major and minor, used for both entry and exit.
        Region all = new Region("beaconall", null, null, null);

        // An unknown beacon shows no notification, yet each manager counted still sends an in
        // call, as the row counts below show.
        int told = BeaconManager.enter(all, List.of(new com.estimote.sdk.Beacon(UUID.randomUUID())));
        assertEquals(0, notifications.size());
        // the exit follows before the entry's call is sent
        CountDownLatch held = holdTasks();
        // The known beacon's notification appears at once, even though its call is still held.
        assertEquals(told, BeaconManager.enter(all,
                List.of(new com.estimote.sdk.Beacon(UUID.fromString("E1141BC9-547C-2CC6-7852-2B8D8C3465B1")))));
        assertEquals("Studio 1", shown(notifications, Notification.EXTRA_TITLE));
        assertEquals("Your attendance registered successfully !!!", shown(notifications, Notification.EXTRA_TEXT));

        assertEquals(told, BeaconManager.exit(all));
        assertEquals("Exit Registered", shown(notifications, Notification.EXTRA_TEXT));
        // Releasing the latch sends the held calls: each manager posts two in rows, one per entry,
        // and one more row for the exit, giving 3 × told.
        held.countDown();
        waitFor(() -> server.table("attendance").size() == 3 * told);
        assertEquals(2 * told, server.table("attendance").stream().filter(row -> row.get("att_type").equals("in")).count());

        // Destroying the main screen stops its listener, so the next exit reaches one manager
        // fewer.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertEquals(told - 1, BeaconManager.exit(all));
        // one call per manager told, the unknown beacon's entry included
        waitFor(() -> server.table("attendance").size() == 4 * told - 1);
    }

    @Test
    public void rangingPassPostsEachKnownBeaconsHallWhileTheScreenIsOpen() {
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        // The drawer's Attendance row opens RangingActivity.
        openDrawerRow(main, "Attendance");
        RangingActivity ranging = next(main, RangingActivity.class);
        org.altbeacon.beacon.BeaconManager manager = org.altbeacon.beacon.BeaconManager.getInstanceForApplication(ranging);
        List<org.altbeacon.beacon.Beacon> seen = new ArrayList<>();
        // Three of these UUIDs are known beacons, written in mixed case, and one is random.
        for (String uuid : new String[] {"E1141BC9-547C-2CC6-7852-2B8D8C3465B1", UUID.randomUUID().toString(),
                "e08e9143-6c1e-e6ac-fd39-5d8580a8d2d1", "F6E64C53-15E6-90C1-FEF4-6CAAFA5E7331"}) {
            seen.add(new org.altbeacon.beacon.Beacon(Identifier.parse(uuid)));
        }

        // range returns 1 while the open screen listens.
        assertEquals(1, manager.range(seen));
        // Waits for the last known beacon's row for user 102 before reading the whole table.
        waitFor(() -> recorded("102", "Studio 2", "in"));
        // each entry names its own beacon's hall, and the unknown beacon posted nothing
        List<Object> halls = new ArrayList<>();
        server.table("attendance").forEach(row -> halls.add(row.get("att_hall_name")));
        assertEquals(List.of("Studio 1", "Ballroom 1", "Studio 2"), halls);

        // Once the screen is destroyed nothing listens, so range returns 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(ranging);
        assertEquals(0, manager.range(seen));
    }
}
