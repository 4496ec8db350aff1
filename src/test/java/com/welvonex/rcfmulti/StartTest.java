/*
 * Covers the path from sign-in to the main screen against a freshly started EventServer. The tests
 * go through login and sign-up, the event list with its search and refresh, and picking an event,
 * which fills the local DBHelper tables. They also cover the drawer's static pages and profile
 * editing. Assertions read the toasts, the server's user and event rows, DBHelper and
 * SessionManagement, and the static fields that MainActivity fills from the stored profile.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.utility.SessionManagement;

import eventserver.EventServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Login, sign-up, event selection, the main screen's drawer, profile editing and static pages. */
@RunWith(AppTestRunner.class)
public class StartTest {

    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    @Test
    public void loginStoresProfileEventsAndTopManagementFlag() {
        SelectEventActivity select = login("anna.top@rcf.example");
        DBHelper db = new DBHelper(select);
        assertEquals("tok-anna", db.getUserProfile().getApi_access_token());
        assertEquals(3, db.getEventDetails().size());
        // The skip flag is stored per login, "1" for one account and "0" for the other, so logging
        // in as the second user overwrites the first user's value.
        assertEquals("1", new SessionManagement(select).getSkipFlag());
        assertEquals("0", new SessionManagement(login("bob.plain@rcf.example")).getSkipFlag());
    }

    @Test
    public void loginRefusesUnknownEmptyAndOffline() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.email_edit);
        assertEquals("Please enter your e-mail", toastAfter(() -> activity.findViewById(R.id.login_btn).performClick()));
        email.setText("nobody@nowhere.example");
        assertEquals("No account found for this e-mail",
                toastAfter(() -> activity.findViewById(R.id.login_btn).performClick()));
        offline(activity);
        email.setText("anna.top@rcf.example");
        assertEquals("No Internet Connection", toastAfter(() -> activity.findViewById(R.id.login_btn).performClick()));
        // None of the three refusals starts another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signUpCreatesAnAccountThatCanLogIn() {
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        start.findViewById(R.id.signup_link).performClick();
        SignUpActivity signUp = next(start, SignUpActivity.class);
        // Both arrays are index-aligned, so each value goes into the field at the same position.
        // Reordering one without the other puts values in the wrong fields.
        int[] fields = {R.id.edit_username_edit, R.id.edit_password_edit, R.id.edit_first_name_edit,
                R.id.edit_last_name_edit, R.id.edit_designation_edit, R.id.edit_company_name_edit,
                R.id.edit_description_edit, R.id.edit_city_edit, R.id.edit_mobile_edit};
        String[] values = {"dan.new@rcf.example", "secret", "Dan", "New", "Engineer", "RCF Labs", "Builds things",
                "Goa", "9000000999"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) signUp.findViewById(fields[i])).setText(values[i]);
        }
        assertEquals("Registration successful, please log in",
                toastAfter(() -> signUp.findViewById(R.id.signup_btn_edit).performClick()));
        // The new account becomes row 4 of users, following the seeded rows.
        assertEquals("Builds things", server.table("users").get(4).get("description"));
        next(signUp, SignUpActivity.class);
        assertEquals("Dan", new DBHelper(login("dan.new@rcf.example")).getUserProfile().getFirst_name());
    }

    @Test
    public void signUpReportsAnUnreadableReplyAndOutlivesItsScreen() throws Exception {
        ActivityController<SignUpActivity> screen = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity signUp = screen.get();
        int[] fields = {R.id.edit_username_edit, R.id.edit_password_edit, R.id.edit_first_name_edit,
                R.id.edit_last_name_edit, R.id.edit_designation_edit, R.id.edit_company_name_edit,
                R.id.edit_description_edit, R.id.edit_city_edit, R.id.edit_mobile_edit};
        // Every field gets the same address, so whichever field the app sends as the e-mail, the
        // value is known.
        for (int field : fields) {
            ((EditText) signUp.findViewById(field)).setText("eve.new@rcf.example");
        }
        // The private service URL is swapped by reflection for a page the server does not have, to
        // provoke an unreadable reply. The original value is kept so it can be put back.
        Field url = SignUpActivity.class.getDeclaredField("signUpURL");
        url.setAccessible(true);
        Object service = url.get(signUp);
        url.set(signUp, EventServer.BASE + "no_such_page");
        assertEquals("Update failed", toastAfter(() -> signUp.findViewById(R.id.signup_btn_edit).performClick()));
        url.set(signUp, service);
        // The second submit runs against the real URL while the screen is closed mid-request. The
        // request must still create the account row.
        closeWhileRunning(screen, () -> signUp.findViewById(R.id.signup_btn_edit).performClick());
        assertEquals("eve.new@rcf.example", server.table("users").get(4).get("email"));
    }

    @Test
    public void eventListSearchesAndRefreshes() {
        // The first event loses its start date and the second gets an end that is not a date. Both
        // edits happen before login, so the event list is built from them.
        server.put("events", 0, "event_start", "");
        server.put("events", 1, "event_end", "to be announced");
        SelectEventActivity select = login("anna.top@rcf.example");
        ListView events = select.findViewById(R.id.event_list);
        // a date that is missing or does not parse is left out, not taken from another row
        shadowOf(events).populateItems();
        assertEquals(" - 11 Mar 2026", text(events.getChildAt(0), R.id.event_date_select));
        assertEquals("02 Apr 2026 - ", text(events.getChildAt(1), R.id.event_date_select));
        ((EditText) select.findViewById(R.id.search_edit_event)).setText("Finance");
        // Typing filters the list to the events whose text matches, here leaving one.
        assertEquals(1, events.getAdapter().getCount());
        assertEquals("No Events found",
                toastAfter(() -> ((EditText) select.findViewById(R.id.search_edit_event)).setText("zzz")));
        ((EditText) select.findViewById(R.id.search_edit_event)).setText("");
        // Giving the user only event 32 on the server means the refresh must replace the list
        // rather than add to it, ending with one row.
        server.put("users", 0, "events", "32");
        select.onRefresh();
        waitFor(() -> ((ListView) select.findViewById(R.id.event_list)).getAdapter().getCount() == 1);
    }

    @Test
    public void pickingAnEventFillsTheTablesAndOpensTheMainScreen() {
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        DBHelper db = new DBHelper(main);
        // These counts come from the seeded rows of event 32, as stored locally when the event was
        // picked.
        assertEquals(4, db.getWallAttendeeDetails().size());
        assertEquals(2, db.getSpeakerDetails().size());
        assertEquals(3, db.getWallNotifications().size());
        assertEquals("RCF Annual Meet", db.getEventInfo().get(0).getEvent_name());
        assertEquals("32", new SessionManagement(main).getEventId());
        assertTrue(new SessionManagement(main).isLoggedIn());
        assertEquals("Bob Plain", MainActivity.sname);
    }

    @Test
    public void drawerOpensStaticPagesWithTheEventsBranding() {
        MainActivity main = loginTo("anna.top@rcf.example", "33");
        String[] rows = {"Registration", "Contact Us", "Chairman"};
        Class<?>[] pages = {RegistrationActivity.class, ContactUsActivity.class, ChairmanActivity.class};
        for (int i = 0; i < rows.length; i++) {
            openDrawerRow(main, rows[i]);
            // asSubclass lets a Class<?> from the array be passed where next() expects an Activity
            // type. Each page must show the same event's logo resource.
            ImageView logo = next(main, pages[i].asSubclass(Activity.class)).findViewById(R.id.imgLogo);
            assertEquals(R.drawable.home_finance, shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void editedProfileIsStoredAndShownInTheDrawer() {
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        ListView drawer = main.findViewById(R.id.left_drawer);
        shadowOf(drawer).populateItems();
        drawer.getChildAt(0).findViewById(R.id.profile_Layout).performClick();
        EditProfileActivity edit = next(main, EditProfileActivity.class);
        EditText city = edit.findViewById(R.id.edit_city_edit);
        assertEquals("Pune", city.getText().toString());
        city.setText("Nagpur");
        assertEquals("Profile updated", toastAfter(() -> edit.findViewById(R.id.signup_btn_edit).performClick()));
        // Users row 1 is the signed-in user in this test. The new city must reach both the server
        // and the local profile.
        assertEquals("Nagpur", server.table("users").get(1).get("city"));
        assertEquals("Nagpur", new DBHelper(edit).getUserProfile().getCity());
        // A new MainActivity rereads the stored profile into its static fields, which is how the
        // drawer picks up the edit.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Nagpur", MainActivity.scity);
    }
}
