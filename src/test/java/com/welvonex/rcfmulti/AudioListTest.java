/*
 * Checks the audio grid against a new EventServer. Tapping the only listed recording starts
 * LivePollActivity with that recording's page under the web service URL and a form extra naming
 * the caller. Offline, a newly built grid makes no server call and gets no adapter.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.welvonex.rcfmulti.utility.Constants;

import eventserver.EventServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The audio grid; it opens LivePollActivity, which the polls issue brings in. */
@RunWith(AppTestRunner.class)
public class AudioListTest {

    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    @Test
    public void audioOpensTheTappedRecordingAndNeedsAConnection() {
        AudioListActivity audio = open("Audio", AudioListActivity.class);
        // The grid holds one recording, and position 0 is clicked through its shadow.
        shadowOf(listed(audio, R.id.audio_list, 1)).performItemClick(0);
        Intent started = shadowOf(audio).getNextStartedActivity();
        assertEquals(LivePollActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Constants.WEBSERVICE_URL + "uploads/audio/keynote.html", started.getStringExtra("pollUrl"));
        assertEquals("AudioActivity", started.getStringExtra("form"));

        offline(audio);
        // A screen built while offline must make no server call, which assertNoCall checks, and
        // its grid is left without an adapter.
        AdapterView<?> none = assertNoCall(server, () -> Robolectric.buildActivity(AudioListActivity.class).setup().get())
                .findViewById(R.id.audio_list);
        assertNull(none.getAdapter());
    }
}
