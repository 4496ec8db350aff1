/*
 * Drives the agenda screens of event 32 through the UI against a new EventServer for each test,
 * checking both what the app shows and what it writes to the server's tables and to per-date
 * preference files. Each test logs in, switches to the Agenda tab, taps a date button and then a
 * session row, and follows each started activity with next. Every agenda date has its own
 * RatedList preferences file, holding a size and one valN entry per position in that day's list.
 * Failure paths come from expiring a user's token on the server or going offline, and each is
 * expected to end in an alert or a toast.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvonex.rcfmulti.data.AgendaQuestions;
import com.welvonex.rcfmulti.database.DBHelper;

import eventserver.EventServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The agenda tab, a session's detail and rating, and the session's questions. */
@RunWith(AppTestRunner.class)
public class AgendaTest {

    /**
     * Replaced by startFresh before every test; tests read and change its rows by table name and
     * row index.
     */
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    /** The main screen on the agenda tab, for this user at event 32. */
    private static MainActivity agenda(String email) {
        // Logs in to event 32 and switches the main screen's tab host to the tab labelled Agenda.
        return openTab(loginTo(email, "32"), "Agenda");
    }

    /** Taps the session at this place of the date with this index on the agenda tab. */
    private static AgendaDetailActivity session(MainActivity main, int date, int position) {
        ((LinearLayout) main.findViewById(R.id.agenda_dates)).getChildAt(date).performClick();
        // The date button's click reloads agenda_list for that date, so this tap lands on a row of
        // the chosen day.
        tap(main.findViewById(R.id.agenda_list), position);
        // Returns the AgendaDetailActivity that the tap started.
        return next(main, AgendaDetailActivity.class);
    }

    private static SharedPreferences rated(Context context, String date) {
        // The file's name is RatedList followed by the date as shown on its button, read in
        // private mode (0) through the application context.
        return context.getApplicationContext().getSharedPreferences("RatedList" + date, 0);
    }

    @Test
    public void agendaTabListsTheSessionsByDateAndOpensOneWithItsPlaceInTheDay() {
        MainActivity main = agenda("bob.plain@rcf.example");
        LinearLayout dates = main.findViewById(R.id.agenda_dates);
        // Child 1 of agenda_dates is the second date; the list still shows the first date's two
        // sessions because no date has been tapped yet.
        assertEquals("2026-03-11", ((Button) dates.getChildAt(1)).getText());
        assertEquals(2, ((ListView) main.findViewById(R.id.agenda_list)).getAdapter().getCount());
        // Loading the agenda has already written the flags: the first date has two sessions with
        // only the second marked, and the second date has one session.
        SharedPreferences firstDay = rated(main, "2026-03-10");
        assertEquals("2 0 1", firstDay.getInt("size", 0) + " " + firstDay.getString("val0", "") + " "
                + firstDay.getString("val1", ""));
        assertEquals(1, rated(main, "2026-03-11").getInt("size", 0));

        // Date 1, position 0 is the dinner; the intent carries the date and the position within
        // that day, which rating later uses to set the right valN.
        AgendaDetailActivity detail = session(main, 1, 0);
        assertEquals("2026-03-11 0", detail.getIntent().getStringExtra("sessionDate") + " "
                + detail.getIntent().getStringExtra("ratePosition"));
        assertEquals("Closing dinner", text(detail, R.id.agenda_detail_title));
        // The time view holds the formatted date and the location view holds the hours.
        assertEquals("11 March 2026", text(detail, R.id.agenda_detail_time));
        assertEquals("19:00 - 22:00", text(detail, R.id.agenda_detail_location));
        assertEquals("Dinner and awards.", text(detail, R.id.agenda_detail_desc));
    }

    @Test
    public void ratingOpensFifteenMinutesBeforeTheEndAndMarksTheSessionRatedForItsDate() {
        // Moves the first session's end far into the future, so its rating window, which opens 15
        // minutes before the end, has not yet begun.
        server.put("agenda", 0, "session_end_time", "2099-03-10 10:00:00");
        MainActivity main = agenda("anna.top@rcf.example");
        // Session 0 on date 0 is the one just moved, so its rating button shows only a toast.
        AgendaDetailActivity early = session(main, 0, 0);
        assertEquals("Rating starts 15 minutes before session ends",
                toastAfter(early.findViewById(R.id.rating_agenda)::performClick));

        // Session 1 on the same date is open for rating, so the button opens the rating dialog.
        AgendaDetailActivity detail = session(main, 0, 1);
        detail.findViewById(R.id.rating_agenda).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        ((Spinner) rating.findViewById(R.id.spinner1)).setSelection(5);
        // Runs the spinner selection's queued callbacks before the feedback text is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) rating.findViewById(R.id.feedback_edt_rating_dialog)).setText("Too long");
        // A successful send shows an alert, closes the dialog and sets valN for this session's
        // position on its date.
        assertEquals("Thank you for your rating", alertAfter(rating.findViewById(R.id.btn_send_dialog)::performClick));
        assertFalse(rating.isShowing());
        assertEquals("1", rated(detail, "2026-03-10").getString("val1", ""));
        // The seed holds one rating, so this send becomes row 1: session 302, the logged-in user
        // 101, rating 4 and the typed comment.
        Map<String, Object> mine = server.table("ratings").get(1);
        assertEquals("302 101 4 Too long", mine.get("session_id") + " " + mine.get("user_id") + " " + mine.get("rating")
                + " " + mine.get("comment"));

        // Reopening the dialog shows the last comment. Sending again updates the same row instead
        // of adding one: the rating becomes 1 and the table still has two rows.
        detail.findViewById(R.id.rating_agenda).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Too long", ((EditText) again.findViewById(R.id.feedback_edt_rating_dialog)).getText().toString());
        alertAfter(again.findViewById(R.id.btn_send_dialog)::performClick);
        assertEquals("1", server.table("ratings").get(1).get("rating"));
        assertEquals(2, server.table("ratings").size());

        // Sends from a second detail screen built from the same intent and destroys that screen
        // before the reply arrives; tasksDone lets the pending send finish after its screen is
        // gone.
        ActivityController<AgendaDetailActivity> left = Robolectric.buildActivity(AgendaDetailActivity.class, detail.getIntent()).setup();
        left.get().findViewById(R.id.rating_agenda).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_dialog).performClick();
        left.pause().stop().destroy();
        tasksDone();

        detail.findViewById(R.id.rating_agenda).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        // The token expires after the dialog opens, so the server refuses the send; the dialog
        // stays up for another try.
        server.put("users", 0, "api_access_token", "expired");
        assertEquals("Invalid access token", alertAfter(refused.findViewById(R.id.btn_send_dialog)::performClick));
        assertTrue(refused.isShowing());
        // Offline, the same send ends in a toast instead of an alert.
        offline(detail);
        assertEquals("No Internet Connection", toastAfter(refused.findViewById(R.id.btn_send_dialog)::performClick));
    }

    @Test
    public void sessionQuestionsAreListedLikedAndAskedFromTheSessionsDetail() {
        // Position 0 on the first date is session 301.
        AgendaDetailActivity detail = session(agenda("bob.plain@rcf.example"), 0, 0);
        detail.findViewById(R.id.feedback_agenda).performClick();
        QuestionsActivity questions = next(detail, QuestionsActivity.class);
        ListView list = questions.findViewById(R.id.question_list);
        // Kept so the wait below can tell when the like has swapped in a new adapter.
        ListAdapter stored = list.getAdapter();
        assertEquals("Will rates fall this year?", ((AgendaQuestions) stored.getItem(0)).getQuestion());
        // Likes through the row view that the adapter builds; the reply replaces the list's
        // adapter, and waitFor detects that change.
        stored.getView(0, null, list).findViewById(R.id.like_btn).performClick();
        waitFor(() -> list.getAdapter() != stored);
        assertEquals("1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.like_count_txt)).getText());
        // The like is stored for the logged-in user, 102.
        assertEquals("102", server.table("agenda_question_likes").get(0).get("user_id"));

        android.view.View post = questions.findViewById(R.id.post_question_btn);
        // An empty question is refused with a toast. A non-empty one posts with an alert and is
        // appended both to the list and to session 301's questions on the server.
        assertEquals("Please enter a question", toastAfter(() -> compose(post, "")));
        assertEquals("Your question has been posted", alertAfter(() -> compose(post, "What about inflation?")));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("What about inflation?", ((AgendaQuestions) list.getAdapter().getItem(1)).getQuestion());
        assertEquals("301", server.table("agenda_questions").get(1).get("session_id"));

        // Row 1 of users is the logged-in user. An expired token gives an alert and offline gives
        // a toast, and neither adds a question, as the final count shows.
        server.put("users", 1, "api_access_token", "expired");
        assertEquals("Invalid access token", alertAfter(() -> compose(post, "And wages?")));
        offline(questions);
        assertEquals("No Internet Connection", toastAfter(() -> compose(post, "And wages?")));
        assertEquals(2, server.table("agenda_questions").size());
    }

    /**
     * Posting in session 302 and then liking in session 301 must not drop 302's stored question,
     * so the like's reload has to replace only 301's questions in DBHelper.
     */
    @Test
    public void askingOrLikingInOneSessionKeepsTheOtherSessionsStoredQuestions() {
        MainActivity main = agenda("bob.plain@rcf.example");
        // Position 1 on the first date is session 302, the same one rated in the test above.
        AgendaDetailActivity strategy = session(main, 0, 1);
        strategy.findViewById(R.id.feedback_agenda).performClick();
        QuestionsActivity panel = next(strategy, QuestionsActivity.class);
        alertAfter(() -> compose(panel.findViewById(R.id.post_question_btn), "Who chairs the panel?"));

        AgendaDetailActivity keynote = session(main, 0, 0);
        keynote.findViewById(R.id.feedback_agenda).performClick();
        ListView list = next(keynote, QuestionsActivity.class).findViewById(R.id.question_list);
        ListAdapter stored = list.getAdapter();
        assertEquals("Will rates fall this year?", ((AgendaQuestions) stored.getItem(0)).getQuestion());
        stored.getView(0, null, list).findViewById(R.id.like_btn).performClick();
        waitFor(() -> list.getAdapter() != stored);
        // The keynote's list still holds only its own question, while the question asked in 302
        // stays stored under that id.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new DBHelper(main).getAgendaQuestionListId("302").size());
    }
}
