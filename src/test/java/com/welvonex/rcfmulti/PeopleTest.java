/*
 * Checks the attendee list, the colleagues tab, the attendee profile and saved profiles through
 * the app's own screens against a local event server. Tests log in as a top-management user or as
 * a plain one; the first reaches profiles by tapping, while the plain user gets an unpaid alert
 * and no screen starts. Effects on the server are read back with table (analytics views, messages,
 * saved rows) and the app's stored copies with DBHelper, so each test checks both what is shown
 * and what was written. Refusals come from expiring a user's token with put or from dropping the
 * network.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;

import eventserver.EventServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Attendees, the attendee profile and its actions, saved profiles. */
@RunWith(AppTestRunner.class)
public class PeopleTest {

    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    /**
     * Opens the attendee list from the drawer; next fails unless the main screen starts that
     * activity.
     */
    private static WallOfFameActivity wallOfFame(MainActivity main) {
        openDrawerRow(main, "Attendees");
        return next(main, WallOfFameActivity.class);
    }

    @Test
    public void wallOfFameSearchesAndOpensProfilesOnlyForTopManagement() {
        WallOfFameActivity wall = wallOfFame(loginTo("anna.top@rcf.example", "32"));
        ListView list = wall.findViewById(R.id.wall_list);
        // The list is read without waiting, so its four rows come from what login already stored.
        assertEquals(4, list.getAdapter().getCount());
        EditText search = wall.findViewById(R.id.search_edit);
        // The filter runs as the text changes; this query leaves a single match in row 0.
        search.setText("sto");
        assertEquals("Carol", ((Attendees) list.getAdapter().getItem(0)).getFirst_name());
        // A query with no match toasts instead of showing an empty list.
        assertEquals("No Attendee found", toastAfter(() -> search.setText("zzz")));
        search.setText("");
        // Row 3 of the unfiltered list is the same attendee the search found.
        tap(list, 3);
        AttendeeDetailActivity detail = next(wall, AttendeeDetailActivity.class);
        assertEquals("Carol Stone", text(detail, R.id.attendee_detail_name));
        assertEquals("Chennai", text(detail, R.id.attendee_detail_city));

        // For the plain user the same row brings up the unpaid alert and starts nothing.
        WallOfFameActivity plain = wallOfFame(loginTo("bob.plain@rcf.example", "32"));
        tap(plain.findViewById(R.id.wall_list), 3);
        assertEquals("Unpaid User", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void wallOfFameRefreshKeepsTheStoredListOnErrorAndOffline() {
        WallOfFameActivity wall = wallOfFame(loginTo("anna.top@rcf.example", "32"));
        SwipeRefreshLayout swipe = wall.findViewById(R.id.swipe_container_walloffame);
        server.put("users", 3, "first_name", "Caroline");
        // Acts as a pull to refresh: set the spinner, call the listener, then wait until the
        // screen turns the spinner off, which marks the refresh as done.
        Runnable refresh = () -> {
            swipe.setRefreshing(true);
            wall.onRefresh();
            waitFor(() -> !swipe.isRefreshing());
        };
        refresh.run();
        ListView list = wall.findViewById(R.id.wall_list);
        // Row 3 shows the name put on users row 3, so the refresh replaced the stored list.
        assertEquals("Caroline", ((Attendees) list.getAdapter().getItem(3)).getFirst_name());

        server.put("users", 3, "first_name", "Carrie");
        // With the token expired the refresh is refused, and the stored copy keeps the earlier
        // name rather than the one now on the server.
        server.put("users", 0, "api_access_token", "expired");
        refresh.run();
        assertEquals("Caroline", new DBHelper(wall).getWallAttendeeDetails().get(3).getFirst_name());
        offline(wall);
        // Offline, onRefresh toasts at once instead of calling the server.
        assertEquals("No Internet Connection", toastAfter(wall::onRefresh));
    }

    @Test
    public void colleaguesTabOpensAProfileToMessageSaveShareAndCountTheView() {
        // The tab lists the same four attendees; row 1 is user 102, whose profile view is recorded
        // below.
        MainActivity main = openTab(loginTo("anna.top@rcf.example", "32"), "Colleagues");
        ListView list = main.findViewById(R.id.people_list);
        assertEquals(4, list.getAdapter().getCount());
        tap(list, 1);
        AttendeeDetailActivity detail = next(main, AttendeeDetailActivity.class);
        assertEquals("Bob Plain", text(detail, R.id.attendee_detail_name));
        // Opening a profile writes one analytics row in the background, with the viewed user's id
        // as target.
        waitFor(() -> server.table("analytics").size() == 1);
        assertEquals("102", server.table("analytics").get(0).get("target_id"));

        View send = detail.findViewById(R.id.send_attendee_layout);
        // An empty message is stopped with a toast; a real one goes to the server and ends in an
        // alert.
        assertEquals("Please enter message", toastAfter(() -> compose(send, "")));
        assertEquals("Message sent", alertAfter(() -> compose(send, "See you at lunch")));
        Map<String, Object> message = server.table("messages").get(0);
        // The sent row joins the recipient id, type A, the event id and the text.
        assertEquals("102 A 32 See you at lunch",
                message.get("to") + " " + message.get("to_type") + " " + message.get("event_id") + " " + message.get("text"));

        View save = detail.findViewById(R.id.attendee_detail_save_attendee);
        // A second save of the same profile gets the already-saved alert, and the server's saved
        // table then counts two rows.
        assertEquals("Saved Successfully. Check Bookmarks to see saved profile. ", alertAfter(save::performClick));
        assertEquals("You have already Bookmarked/Saved this user profile.", alertAfter(save::performClick));
        assertEquals(2, server.table("saved").size());

        // a message or save still running when the screen closes ends quietly
        ActivityController<AttendeeDetailActivity> sending = Robolectric.buildActivity(AttendeeDetailActivity.class, detail.getIntent()).setup();
        // Each action starts while the task queue is held, the screen is destroyed, then the tasks
        // resume; the message still reaches the server as its second row.
        closeWhileRunning(sending, () -> compose(sending.get().findViewById(R.id.send_attendee_layout), "Running late"));
        ActivityController<AttendeeDetailActivity> saving = Robolectric.buildActivity(AttendeeDetailActivity.class, detail.getIntent()).setup();
        closeWhileRunning(saving, saving.get().findViewById(R.id.attendee_detail_save_attendee)::performClick);
        assertEquals("Running late", server.table("messages").get(1).get("text"));

        // Share starts a chooser that wraps the e-mail intent; the inner intent's text names the
        // sharer and the shared profile.
        detail.findViewById(R.id.attendee_detail_share_attendee).performClick();
        Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Anna Top has shared Bob Plain profile", email.getStringExtra(Intent.EXTRA_TEXT));

        // The profile opened from row 0 hides its send control.
        tap(list, 0);
        assertEquals(View.INVISIBLE, next(main, AttendeeDetailActivity.class).findViewById(R.id.send_attendee_layout).getVisibility());
    }

    @Test
    public void colleaguesTabShowsUnpaidUsersTheAlertInsteadOfAProfile() {
        // The plain user tapping a colleague gets the unpaid alert, and no profile starts.
        MainActivity main = openTab(loginTo("bob.plain@rcf.example", "32"), "Colleagues");
        tap(main.findViewById(R.id.people_list), 1);
        assertEquals("Unpaid User", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void profileOpensFromTheFeedAndNotificationsAndReportsRefusals() {
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        DBHelper db = new DBHelper(main);
        // A stored wall post opens the profile the way the feed does, through intent extras.
        WallNotifications post = db.getWallNotifications().get(1);
        Intent fromWall = new Intent(main, AttendeeDetailActivity.class).putExtra("fromActivity", "WallList")
                .putExtra("SpecificWallAttendee", post).putExtra("whoCame", "object");
        AttendeeDetailActivity detail = Robolectric.buildActivity(AttendeeDetailActivity.class, fromWall).setup().get();
        assertEquals("Anna Top", text(detail, R.id.attendee_detail_name));
        // The view is counted against the post author's id.
        waitFor(() -> server.table("analytics").size() == 1);
        assertEquals("101", server.table("analytics").get(0).get("target_id"));

        // The notification path passes a stored attendee to the profile directly.
        Intent fromNotification = new Intent(main, AttendeeDetailActivity.class)
                .putExtra("fromActivity", "NotificationList").putExtra("SpecificAttendee", db.getAttendeeDetails().get(3));
        detail = Robolectric.buildActivity(AttendeeDetailActivity.class, fromNotification).setup().get();
        assertEquals("Carol Stone", text(detail, R.id.attendee_detail_name));
        // Expiring the token of users row 1 makes the save come back with the server's refusal
        // text in an alert.
        server.put("users", 1, "api_access_token", "expired");
        // An effectively final copy for the lambdas below, since detail was reassigned.
        AttendeeDetailActivity refused = detail;
        assertEquals("Invalid access token", alertAfter(refused.findViewById(R.id.attendee_detail_save_attendee)::performClick));
        // Offline, the send toasts before any call, so the messages table stays empty.
        offline(detail);
        assertEquals("No Internet Connection", toastAfter(() -> compose(refused.findViewById(R.id.send_attendee_layout), "Hi")));
        assertEquals(0, server.table("messages").size());
    }

    @Test
    public void savedProfilesShowTheStoredAndTheServicesListAndOpenTheProfile() {
        MainActivity main = loginTo("anna.top@rcf.example", "32");
        WallOfFameActivity wall = wallOfFame(main);
        tap(wall.findViewById(R.id.wall_list), 1);
        AttendeeDetailActivity detail = next(wall, AttendeeDetailActivity.class);
        // Saving one profile stores one bookmark locally; the saved screen then loads the server's
        // list, after which both the list and the store hold two.
        alertAfter(detail.findViewById(R.id.attendee_detail_save_attendee)::performClick);

        assertEquals(1, new DBHelper(main).getBookmarkedList().size());
        openDrawerRow(main, "Saved Profiles");
        BookmarkActivity saved = next(main, BookmarkActivity.class);
        ListView list = saved.findViewById(R.id.people_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, new DBHelper(saved).getBookmarkedList().size());
        tap(list, 1);
        AttendeeDetailActivity profile = next(saved, AttendeeDetailActivity.class);
        assertEquals("Bob Plain", text(profile, R.id.attendee_detail_name));
        // A profile opened from saved profiles has its save button disabled.
        assertFalse(profile.findViewById(R.id.attendee_detail_save_attendee).isEnabled());

        // Offline, opening saved profiles toasts, and the two stored bookmarks remain.
        offline(main);
        openDrawerRow(main, "Saved Profiles");
        assertEquals("No Internet Connection", toastAfter(() -> next(main, BookmarkActivity.class)));
        assertEquals(2, new DBHelper(main).getBookmarkedList().size());
    }
}
