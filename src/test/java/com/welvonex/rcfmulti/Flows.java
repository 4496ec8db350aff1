package com.welvonex.rcfmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welvonex.rcfmulti.adapters.EventListAdapter;
import com.welvonex.rcfmulti.data.DrawerItemNav;

import eventserver.EventServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers: wait for the app's background calls, follow the activity an activity starts, log in
 * and pick an event through the app's own screens, open tabs and drawer rows, read toasts and alerts.
 */
public final class Flows {

    private Flows() {
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        // 400 rounds with a 25 ms sleep give up after roughly 10 seconds. Each round idles the
        // main looper first, so results that background threads posted to it are handed over
        // before the condition is read.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives the real background threads time to run between checks.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // This throws AssertionError, so a caller never gets past a condition that did not come
        // true.
        fail("condition not reached");
    }

    /** Waits until the activity starts another one, checks its type and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array, because the lambda may only capture an effectively final local yet
        // has to keep the intent it read. getNextStartedActivity removes the intent it returns, so
        // it has to be kept here.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // An intent with no component fails here with a NullPointerException, not an assertion
        // failure.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The activity is built with the started intent itself, so its extras reach the new
        // screen. setup runs it through create, start and resume.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Clicks the main screen's drawer row that has this name. */
    public static void openDrawerRow(MainActivity main, String name) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Row 0 is never compared; names are matched from row 1 on, and the first match is
        // clicked.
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
        // This lays out the row views before a row is clicked by position.
        shadowOf(events).populateItems();
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            // Events are matched by id string, and the first listed match is picked.
            if (((EventListAdapter) events.getAdapter()).getAttendeeFromList(i).getEvent_id().equals(eventId)) {
                shadowOf(events).performItemClick(i);
                return next(select, MainActivity.class);
            }
        }
        throw new AssertionError("event " + eventId + " not listed");
    }

    /** Logs in as the top-management user to event 32 and opens the drawer row's screen. */
    public static <T extends Activity> T open(String row, Class<T> type) {
        MainActivity main = loginTo("anna.top@rcf.example", "32");
        openDrawerRow(main, row);
        return next(main, type);
    }

    /** The main screen's tab host (MainFragment's view). */
    public static FragmentTabHost tabs(MainActivity main) {
        // The fragment in content_frame has to exist and have a FragmentTabHost as its root view,
        // otherwise this cast or lookup throws.
        return (FragmentTabHost) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Switches the main screen to the tab with this label, the way the user taps it. */
    public static MainActivity openTab(MainActivity main, String label) {
        TabWidget widget = tabs(main).getTabWidget();
        for (int i = 0; i < widget.getTabCount(); i++) {
            if (label.equals(text(widget.getChildTabViewAt(i), R.id.tabsText))) {
                tabs(main).setCurrentTab(i);
                // Switching tabs posts work to the main looper, and idling it lets the tab's views
                // exist before the caller reads them.
                shadowOf(Looper.getMainLooper()).idle();
                return main;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** The list or grid of a screen, once it shows this many rows. */
    public static AdapterView<?> listed(Activity a, int id, int rows) {
        AdapterView<?> list = a.findViewById(id);
        // The count must equal rows exactly. A list that holds more rows never matches, and the
        // wait fails after the timeout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    public static void tap(ListView list, int position) {
        // The list's own click is called with a null row view and an id equal to the position, so
        // listeners that read the view get null.
        list.performItemClick(null, position, position);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void offline(Context context) {
        // With no active network the app sees itself as offline until the network info is set
        // back. Screens built later read the same state.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The text of the toast the action brings up. */
    public static String toastAfter(Runnable action) {
        // Clearing earlier toasts means only a toast shown by this action ends the wait. A toast
        // repeating an earlier text still counts.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the alert dialog the action brings up. */
    public static String alertAfter(Runnable action) {
        // Dialogs are compared by identity, so a dialog that was already showing does not end the
        // wait. ProgressDialog is an AlertDialog too, and it is skipped so that a loading dialog
        // is not taken as the answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Types a message into the compose dialog the view opens, and sends it. */
    public static void compose(View opener, String message) {
        opener.performClick();
        // The click has to show the dialog at once, because the latest dialog is read straight
        // after it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message_edt_send__dialog)).setText(message);
        dialog.findViewById(R.id.btn_send_dialog).performClick();
    }

    /**
     * Runs the action, checks that the stand-in got no call from it and gives its result. The app's
     * tasks run one after another: once a task queued after the action has run, any call it made is done.
     */
    public static <T> T assertNoCall(EventServer server, Supplier<T> action) {
        int before = server.calls();
        T result = action.get();
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.execute(queued);
        waitFor(queued::isDone);
        // AsyncTask.execute queues on the serial executor. Work started on another executor is not
        // ordered before the marker and may still be running when the count is read.
        assertEquals(before, server.calls());
        return result;
    }

    /** Holds the app's tasks, which run one after another, until the latch it gives counts down. */
    public static CountDownLatch holdTasks() {
        CountDownLatch held = new CountDownLatch(1);
        // This runnable takes the serial executor's only slot. If the latch never counts down,
        // every task queued after it waits forever, and later waits fail on the timeout.
        AsyncTask.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return held;
    }

    /** Waits until the app's tasks started so far are done and their results handed over. */
    public static void tasksDone() {
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.execute(queued);
        waitFor(queued::isDone);
        // isDone turns true on a worker thread. Each earlier task has already posted its result to
        // the main looper by then, and idling delivers those results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action with the app's tasks held, closes the screen, then lets the tasks end. */
    public static void closeWhileRunning(ActivityController<?> screen, Runnable action) {
        CountDownLatch held = holdTasks();
        action.run();
        // The screen is destroyed while its tasks are still held, so their results reach a
        // destroyed activity. Only then is the latch released.
        screen.pause().stop().destroy();
        held.countDown();
        tasksDone();
    }
}
