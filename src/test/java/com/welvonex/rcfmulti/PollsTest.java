/*
 * Exercises the poll features against a freshly started EventServer: the Poll and Quiz tabs, the
 * Live Poll, Polls and Surveys drawer rows, and the detail screens each one opens. Each test signs
 * in through the Flows helpers, drives the screens by clicks and taps, and then checks three
 * things: the toast text shown, the server's tables, and what the views show. Three private
 * helpers dig out what the screens do not expose directly. They read the result-bar weights, the
 * swipe listener and the page a WebView loaded. Every test gets its own server from the @Before
 * method, so the table rows read here start from the same seed data.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvonex.rcfmulti.data.LivePollNew;
import com.welvonex.rcfmulti.network.ServiceHandler;

import eventserver.EventServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Live polls, the quiz, web polls and surveys. */
@RunWith(AppTestRunner.class)
public class PollsTest {

    /**
     * Replaced before every test, so rows written by one test never leak into the next.
     */
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    /** The weight of each option's result bar, in rows' order. */
    private static String bars(LivePollDetailActivity poll) {
        // Each row's view tree is walked by position (row, then its first child, then that child's
        // first grandchild), so a layout change in the rows breaks this helper before it breaks
        // any assertion.
        ViewGroup rows = poll.findViewById(R.id.radiogroup);
        StringBuilder weights = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup frame = (ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            View bar = ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
            // The weight is rounded to a whole number before joining. Two rows weighing 0 and 100
            // give "0 100".
            weights.append(Math.round(((LinearLayout.LayoutParams) bar.getLayoutParams()).weight)).append(' ');
        }
        return weights.toString().trim();
    }

    /** The listener a swipe on the layout calls. */
    private static SwipeRefreshLayout.OnRefreshListener swiped(Activity tab) throws Exception {
        // SwipeRefreshLayout offers no getter for its listener, so the private field is read by
        // reflection. If the field is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swipe_container_poll));
    }

    /** The page a web screen shows, checked to be served. */
    private static String page(Activity screen, int webView, String title) {
        // The shadow records the URL the screen passed to its WebView. That URL is then fetched
        // over GET, and the body must contain the title, so the test fails if the screen points at
        // a page the server does not serve.
        String url = shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
        assertTrue(new ServiceHandler().makeServiceCall(url, ServiceHandler.GET).contains(title));
        return url;
    }

    @Test
    public void pollTabVotesShowsEachOptionsShareAndRefreshesOnASwipe() throws Exception {
        MainActivity main = openTab(loginTo("anna.top@rcf.example", "40"), "Poll");
        ListView list = (ListView) listed(main, R.id.poll_list, 1);
        tap(list, 0);
        LivePollDetailActivity poll = next(main, LivePollDetailActivity.class);
        assertEquals("Q. Which topic should the next forum cover?", text(poll, R.id.quiz_question));
        poll.findViewById(2).performClick();
        assertEquals("Answer posted successfully", toastAfter(poll.findViewById(R.id.quiz_submit_btn)::performClick));
        assertEquals("0 100", bars(poll));
        // The accepted vote is read from the second row of votes, because the seeded table already
        // holds a row ahead of it.
        Map<String, Object> vote = server.table("votes").get(1);
        assertEquals("1107 101", vote.get("option_id") + " " + vote.get("user_id"));

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container_poll);
        // Refreshing is set on first so that the app turning it off marks the end of the reload
        // that onRefresh starts; waitFor polls for exactly that.
        swipe.setRefreshing(true);
        swiped(main).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("1", ((LivePollNew) list.getAdapter().getItem(0)).getReplied());
        // After the reload the row reports replied as "1", so tapping it gives the refusal toast
        // but still opens the screen, where the submit button is hidden and the earlier bars are
        // shown.
        assertEquals("You already submitted the poll.", toastAfter(() -> tap(list, 0)));
        LivePollDetailActivity result = next(main, LivePollDetailActivity.class);
        assertEquals(View.INVISIBLE, result.findViewById(R.id.quiz_submit_btn).getVisibility());
        assertEquals("0 100", bars(result));
        // The listener is taken while still online. The refresh it runs afterwards must then stop
        // at the connectivity check and report the missing connection.
        SwipeRefreshLayout.OnRefreshListener refresh = swiped(main);
        offline(main);
        assertEquals("No Internet Connection", toastAfter(refresh::onRefresh));
    }

    @Test
    public void leavingThePollTabWhileItLoadsClosesItsWaitDialog() throws Exception {
        MainActivity main = openTab(loginTo("anna.top@rcf.example", "40"), "Poll");
        listed(main, R.id.poll_list, 1);
        swiped(main).onRefresh();
        FragmentManager fragments = main.getSupportFragmentManager();
        // commitNow removes the tab fragment synchronously while the started refresh is still
        // pending, so the dialog state can be checked on the very next line.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.content_frame)).commitNow();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets the background refresh finish after its fragment is gone, so it ends inside this
        // test.
        tasksDone();
    }

    @Test
    public void livePollRowListsThePollsAndARepeatVoteIsRefused() {
        MainActivity main = loginTo("carol.stone@rcf.example", "32");
        openDrawerRow(main, "Live Poll");
        LivePollNewActivity polls = next(main, LivePollNewActivity.class);
        ListView list = (ListView) listed(polls, R.id.quiz_list, 2);
        tap(list, 1);
        LivePollDetailActivity first = next(polls, LivePollDetailActivity.class);
        // Both detail screens are opened before either one votes. The second screen is therefore
        // built while the poll is still unanswered, and its refusal can only come at submit time.
        tap(list, 1);
        LivePollDetailActivity second = next(polls, LivePollDetailActivity.class);
        first.findViewById(2).performClick();
        assertEquals("Answer posted successfully", toastAfter(first.findViewById(R.id.quiz_submit_btn)::performClick));
        assertEquals("0 100", bars(first));
        assertEquals("You already submitted the poll.", toastAfter(second.findViewById(R.id.quiz_submit_btn)::performClick));
        // One accepted vote plus one refused repeat leaves two rows, the seeded one and the new
        // one.
        assertEquals(2, server.table("votes").size());

        offline(main);
        // This screen's offline message is worded in lower case, unlike the tabs' "No Internet
        // Connection", and the comparison is exact.
        assertEquals("No internet connection", toastAfter(() -> Robolectric.buildActivity(LivePollNewActivity.class).setup()));
    }

    @Test
    public void quizTabOpensAQuestionAndRecordsTheChosenAnswer() {
        MainActivity main = openTab(loginTo("anna.top@rcf.example", "40"), "Quiz");
        tap((ListView) listed(main, R.id.quiz_list, 1), 0);
        QuizDetailActivity quiz = next(main, QuizDetailActivity.class);
        assertEquals("In which city is the forum held?", text(quiz, R.id.quiz_question));
        quiz.findViewById(2).performClick();
        assertEquals("Answer posted successfully", toastAfter(quiz.findViewById(R.id.quiz_submit_btn)::performClick));
        assertTrue(quiz.isFinishing());
        Map<String, Object> answer = server.table("quiz_answers").get(0);
        assertEquals("1202 1304 101", answer.get("quiz_id") + " " + answer.get("option_id") + " " + answer.get("user_id"));

        // Expiring the first user's token makes the next calls fail authentication. The quiz is
        // then rebuilt from the same intent, so it shows the same question.
        server.put("users", 0, "api_access_token", "expired");
        QuizDetailActivity again = Robolectric.buildActivity(QuizDetailActivity.class, quiz.getIntent()).setup().get();
        assertEquals("Invalid access token", toastAfter(again.findViewById(R.id.quiz_submit_btn)::performClick));
        // A refused answer leaves the quiz screen open, whereas the accepted one above finished
        // it.
        assertFalse(again.isFinishing());
        // Switching to another tab and back reloads the quiz list. The same runnable is reused for
        // both the expired-token case and the offline case.
        Runnable reopen = () -> openTab(openTab(main, "Colleagues"), "Quiz");
        assertEquals("Invalid access token", toastAfter(reopen));
        offline(main);
        assertEquals("No Internet Connection", toastAfter(reopen));
    }

    @Test
    public void pollsRowOpensAStoredPollsPageWhoseBackButtonReturnsToTheList() {
        MainActivity main = loginTo("anna.top@rcf.example", "32");
        openDrawerRow(main, "Polls");
        PollActivity polls = next(main, PollActivity.class);
        tap((ListView) listed(polls, R.id.quiz_list, 1), 0);
        LivePollActivity poll = next(polls, LivePollActivity.class);
        // The list finishes itself as it opens the poll page, so the back button has to start a
        // new list, which the next() call below asserts.
        assertTrue(polls.isFinishing());
        assertEquals(EventServer.BASE + "pages/poll.html", page(poll, R.id.webview_livepoll, "Venue feedback"));
        poll.findViewById(R.id.imgBack).performClick();
        assertTrue(poll.isFinishing());
        next(poll, PollActivity.class);
    }

    @Test
    public void surveysRowOpensASurveysPageAndKeepsTheListForOffline() {
        MainActivity main = loginTo("anna.top@rcf.example", "32");
        openDrawerRow(main, "Surveys");
        SurveyListActivity surveys = next(main, SurveyListActivity.class);
        tap((ListView) listed(surveys, R.id.video_list, 1), 0);
        SurveyActivity survey = next(surveys, SurveyActivity.class);
        assertEquals(EventServer.BASE + "pages/survey.html", page(survey, R.id.webviewSponsors, "Event survey"));
        // With the token expired, a freshly built survey list still shows its one row.
        server.put("users", 0, "api_access_token", "expired");
        listed(Robolectric.buildActivity(SurveyListActivity.class).setup().get(), R.id.video_list, 1);

        offline(main);
        SurveyListActivity stored = Robolectric.buildActivity(SurveyListActivity.class).setup().get();
        listed(stored, R.id.video_list, 1);
        // The offline list shows its stored row, so the empty view stays GONE.
        assertEquals(View.GONE, stored.findViewById(android.R.id.empty).getVisibility());
    }
}
