/*
 * Checks the main screen's tab bar against a freshly started EventServer. One test checks which
 * tabs appear for each pairing of event and user. The other checks how the Agenda tab's stored
 * list reacts each time the tab is opened: with an expired token, with a valid token after a
 * server-side change, and with no connection.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;

import android.widget.TabWidget;

import com.welvonex.rcfmulti.database.DBHelper;

import eventserver.EventServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The main screen's tabs, as MainFragment sets them for the event and the user's group. */
@RunWith(AppTestRunner.class)
public class TabsTest {

    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    private static String labels(MainActivity main) {
        TabWidget widget = tabs(main).getTabWidget();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < widget.getTabCount(); i++) {
            // Labels are read from each tab view's text and joined with ", ", with no separator
            // before the first.
            labels.append(i > 0 ? ", " : "").append(text(widget.getChildTabViewAt(i), R.id.tabsText));
        }
        return labels.toString();
    }

    @Test
    public void eachEventAndGroupGetsItsTabs() {
        assertEquals("News Feed, Agenda, Colleagues, Speakers", labels(loginTo("anna.top@rcf.example", "33")));
        assertEquals("News Feed, Agenda, Colleagues", labels(loginTo("bob.plain@rcf.example", "40")));
        // The same user gets different tabs in another event, and another user gets different tabs
        // in the same event.
        assertEquals("News Feed, Colleagues, Quiz, Poll", labels(loginTo("anna.top@rcf.example", "40")));
    }

    @Test
    public void switchingToTheAgendaTabRefreshesTheStoredAgendaWhenOnline() {
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        DBHelper db = new DBHelper(main);
        // The real token is saved so it can be restored once the refused refresh has been checked.
        String token = (String) server.table("users").get(1).get("api_access_token");
        server.put("users", 1, "api_access_token", "expired");
        openTab(main, "Agenda");
        tasksDone();
        // A refresh refused for the expired token leaves the three stored sessions in place.
        assertEquals(3, db.getAgendaList().size());
        server.put("users", 1, "api_access_token", token);
        server.put("agenda", 0, "session_name", "Renamed keynote");
        // Leaving the tab and coming back triggers a new refresh, which picks up the renamed
        // session once the token is valid again.
        openTab(main, "News Feed");
        openTab(main, "Agenda");
        waitFor(() -> db.getAgendaList().size() == 3 && db.getAgendaList().get(0).getSession_name().equals("Renamed keynote"));
        server.put("users", 1, "api_access_token", "expired");
        openTab(main, "News Feed");
        openTab(main, "Agenda");
        tasksDone();
        assertEquals(3, db.getAgendaList().size());

        server.put("agenda", 0, "session_name", "Offline name");
        offline(main);
        openTab(main, "News Feed");
        // Offline, opening the tab makes no request at all, so the rename on the server never
        // reaches the stored list.
        assertNoCall(server, () -> openTab(main, "Agenda"));
        assertEquals("Renamed keynote", db.getAgendaList().get(0).getSession_name());
    }
}
