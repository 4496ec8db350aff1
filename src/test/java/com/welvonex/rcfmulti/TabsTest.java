package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.loginTo;
import static com.welvonex.rcfmulti.Flows.waitFor;
import static com.welvonex.rcfmulti.PeopleTest.offline;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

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

    private static FragmentTabHost tabs(MainActivity main) {
        return (FragmentTabHost) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static String labels(MainActivity main) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs(main).getTabWidget().getTabCount(); i++) {
            labels.append(((TextView) tabs(main).getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText))
                    .getText()).append(i + 1 < tabs(main).getTabWidget().getTabCount() ? ", " : "");
        }
        return labels.toString();
    }

    @Test
    public void eachEventAndGroupGetsItsTabs() {
        assertEquals("News Feed, Agenda, Colleagues, Speakers", labels(loginTo("anna.top@rcf.example", "33")));
        assertEquals("News Feed, Agenda, Colleagues", labels(loginTo("bob.plain@rcf.example", "40")));
        assertEquals("News Feed, Colleagues, Quiz, Poll", labels(loginTo("anna.top@rcf.example", "40")));
    }

    @Test
    public void switchingToTheAgendaTabRefreshesTheStoredAgendaWhenOnline() {
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        DBHelper db = new DBHelper(main);
        server.put("agenda", 0, "session_name", "Renamed keynote");
        tabs(main).setCurrentTab(1);
        waitFor(() -> db.getAgendaList().size() == 3 && db.getAgendaList().get(0).getSession_name().equals("Renamed keynote"));

        server.put("agenda", 0, "session_name", "Offline name");
        tabs(main).setCurrentTab(0);
        offline(main);
        tabs(main).setCurrentTab(1);
        waitFor(() -> true);
        assertEquals("Renamed keynote", db.getAgendaList().get(0).getSession_name());
    }
}
