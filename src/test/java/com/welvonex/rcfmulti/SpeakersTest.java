/*
 * Tests the speaker features against a freshly started EventServer: the Speakers tab list, the
 * speaker profile opened either from that list or from a news-feed post, messaging a speaker, and
 * the Q&A screen. On Q&A, the tests cover likes, unlikes, posting a question and switching between
 * speakers. Assertions combine on-screen text, the server's tables and the app's stored state. The
 * like tests also check the icon resource. Three small helpers make the first Q&A row readable on
 * demand: one builds the row, one reads its like count and one reads its like icon.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;

import eventserver.EventServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The speakers tab, the speaker profile and the questions to speakers. */
@RunWith(AppTestRunner.class)
public class SpeakersTest {

    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    @Test
    public void speakersTabOpensTheProfileWithAboutAndConnect() {
        MainActivity main = openTab(loginTo("bob.plain@rcf.example", "32"), "Speakers");
        ListView list = main.findViewById(R.id.people_list);
        assertEquals(2, list.getAdapter().getCount());
        tap(list, 1);
        SpeakerDetailActivity detail = next(main, SpeakerDetailActivity.class);
        assertEquals("Tara Talk Strategist", text(detail, R.id.speaker_detail_name) + " " + text(detail, R.id.speaker_detail_designation));
        // Opening a profile also stores the speaker's ID in the application object and the name in
        // a static field, and both are checked here.
        assertEquals("202", ((MyApplication) detail.getApplication()).getSpeakerId());
        assertEquals("Tara Talk", SpeakerDetailActivity.speakerName);
        assertEquals("Talks about strategy.", text(detail, R.id.about_spk_txt));

        detail.findViewById(R.id.speaker_connect_btn).performClick();
        // The connect click posts work to the main looper; idling it makes the send layout ready
        // before compose() uses it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("msg send Successfully.", toastAfter(() -> compose(detail.findViewById(R.id.send_attendee_layout), "Great talk")));
        Map<String, Object> message = server.table("messages").get(0);
        assertEquals("202 S 32", message.get("to") + " " + message.get("to_type") + " " + message.get("event_id"));

        // Users row 1 is the signed-in user in this test. Expiring that row's token makes the next
        // send fail.
        server.put("users", 1, "api_access_token", "expired");
        // The toast record is cleared, so the null check below shows that the failure produced no
        // toast at all, only the dialog.
        ShadowToast.reset();
        compose(detail.findViewById(R.id.send_attendee_layout), "Again");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Invalid access token", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedPostOfASpeakerOpensTheSpeakerProfile() {
        MainActivity main = loginTo("anna.top@rcf.example", "32");
        // The profile is opened the way the feed does it. The intent carries the first stored wall
        // notification as an extra, not a speaker ID.
        Intent fromWall = new Intent(main, SpeakerDetailActivity.class).putExtra("fromActivity", "WallList")
                .putExtra("SpecificWallAttendee", new DBHelper(main).getWallNotifications().get(0)).putExtra("whoCame", "object");
        SpeakerDetailActivity detail = Robolectric.buildActivity(SpeakerDetailActivity.class, fromWall).setup().get();
        assertEquals("Sam Speaker", text(detail, R.id.speaker_detail_name));
        assertEquals("Sam Speaker", ((MyApplication) detail.getApplication()).getSpeakerName());
        assertEquals("Talks about markets.", text(detail, R.id.about_spk_txt));
    }

    private static View row(QuestionActivity qa, int position) {
        ListView questions = qa.findViewById(R.id.question_list);
        // populateItems makes the ListView build child views from its current adapter. Without it,
        // getChildAt returns nothing, and rebuilding it on every call keeps the row in step after
        // each click.
        shadowOf(questions).populateItems();
        return questions.getChildAt(position);
    }

    private static String likes(QuestionActivity qa) {
        return text(row(qa, 0), R.id.like_count_txt);
    }

    private static int likeIcon(QuestionActivity qa) {
        return shadowOf(row(qa, 0).findViewById(R.id.like_btn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void questionsPerSpeakerCanBeLikedUnlikedAndPosted() {
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        openDrawerRow(main, "Q&A");
        QuestionActivity qa = next(main, QuestionActivity.class);
        ListView questions = qa.findViewById(R.id.question_list);
        // The question list is loaded asynchronously, so the test waits for an adapter before
        // counting anything.
        waitFor(() -> questions.getAdapter() != null);
        Spinner speakers = qa.findViewById(R.id.speaker_list_spinner);
        assertEquals(2, speakers.getAdapter().getCount());
        assertEquals(1, questions.getAdapter().getCount());
        assertEquals("1", likes(qa));

        ListAdapter shown = questions.getAdapter();
        // The count changes on the row at once, from 1 to 2, before the server is touched. The
        // adapter is replaced only once the like has been stored.
        row(qa, 0).findViewById(R.id.like_btn).performClick();
        assertEquals("2", likes(qa));
        waitFor(() -> questions.getAdapter() != shown);
        assertEquals(2, server.table("speaker_question_likes").size());
        assertEquals(R.drawable.like_rcf, likeIcon(qa));
        // Unliking drops the count back to 1 and restores the plain icon right away. The server
        // row is removed later, which is why the size is polled.
        row(qa, 0).findViewById(R.id.like_btn).performClick();
        assertEquals("1", likes(qa));
        assertEquals(R.drawable.like, likeIcon(qa));
        waitFor(() -> server.table("speaker_question_likes").size() == 1);

        qa.findViewById(R.id.send_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText question = ask.findViewById(R.id.message_edt_send__dialog);
        // An empty field and a field of only spaces are refused with different messages, and
        // neither one reaches the server.
        assertEquals("Please post a question", toastAfter(ask.findViewById(R.id.btn_send_dialog)::performClick));
        question.setText("   ");
        assertEquals("A question cannot be blank", toastAfter(ask.findViewById(R.id.btn_send_dialog)::performClick));
        question.setText("Which bonds are safe?");
        assertEquals("Your question has been posted", toastAfter(ask.findViewById(R.id.btn_send_dialog)::performClick));
        waitFor(() -> questions.getAdapter().getCount() == 2);
        // a refused reload keeps the stored questions
        server.put("users", 1, "api_access_token", "expired");
        listed(Robolectric.buildActivity(QuestionActivity.class).setup().get(), R.id.question_list, 2);

        speakers.setSelection(1);
        // Selecting the second speaker reloads the list, and that speaker has no questions.
        waitFor(() -> questions.getAdapter().getCount() == 0);
        offline(qa);
        assertEquals("No Internet Connection", toastAfter(() -> {
            speakers.setSelection(0);
            // The looper is idled inside the runnable so that the selection listener, and the
            // toast it shows, run before toastAfter reads the result.
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }
}
