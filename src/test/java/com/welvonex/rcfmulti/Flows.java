package com.welvonex.rcfmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welvonex.rcfmulti.adapters.EventListAdapter;
import com.welvonex.rcfmulti.data.DrawerItemNav;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Test helpers: wait for the app's background calls, follow the activity an activity starts, and
 * log in and pick an event through the app's own screens.
 */
public final class Flows {

    private Flows() {
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Waits until the activity starts another one, checks its type and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Clicks the main screen's drawer row that has this name. */
    public static void openDrawerRow(MainActivity main, String name) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            if (((DrawerItemNav) drawer.getAdapter().getItem(i)).getItemName().equals(name)) {
                shadowOf(drawer).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no drawer row " + name);
    }

    /** Logs in by e-mail on the launcher screen and gets the event picker. */
    public static SelectEventActivity login(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edit)).setText(email);
        login.findViewById(R.id.login_btn).performClick();
        return next(login, SelectEventActivity.class);
    }

    /** Logs in, picks the event on the picker and gets the main screen. */
    public static MainActivity loginTo(String email, String eventId) {
        SelectEventActivity select = login(email);
        ListView events = select.findViewById(R.id.event_list);
        shadowOf(events).populateItems();
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            if (((EventListAdapter) events.getAdapter()).getAttendeeFromList(i).getEvent_id().equals(eventId)) {
                shadowOf(events).performItemClick(i);
                return next(select, MainActivity.class);
            }
        }
        throw new AssertionError("event " + eventId + " not listed");
    }
}
