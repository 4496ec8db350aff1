/*
 * Reads the shared login reply from the test resources and checks the notification, poll, live
 * poll and poll option parsers field by field. It then checks that a range of parsers give an
 * empty list for a null reply, for a reply lacking their section, and for text that is not JSON.
 * loginReply is public and static so DBHelperTest can feed the same reply into the database.
 */
package com.welvonex.rcfmulti.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvonex.rcfmulti.AppTestRunner;
import com.welvonex.rcfmulti.data.LivePoll;
import com.welvonex.rcfmulti.data.LivePollNew;
import com.welvonex.rcfmulti.data.PollOptionList;
import com.welvonex.rcfmulti.data.UserNotifications;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The parsers whose lists are not stored in SQLite; the stored ones are checked through DBHelper.
 */
@RunWith(AppTestRunner.class)
public class ParsersTest {

	/** A login reply holding every section the parsers and the web service stand-in share. */
	public static String loginReply() throws Exception {
		// The leading slash resolves from the classpath root; a missing resource gives null, and
		// readAllBytes then throws a NullPointerException.
		try (InputStream in = ParsersTest.class.getResourceAsStream("/login_reply.json")) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void notificationsPollsAndOptionsKeepTheirFieldsAndPlaceholders() throws Exception {
		String reply = loginReply();

		UserNotifications notification = new UserNotificationParser().userNotification_Parser(reply).get(0);
		assertEquals("LIKE", notification.getNotification_type());
		assertEquals("21", notification.getNotification_post_id());
		assertEquals("Bob Stone", notification.getAttendee_name());
		// A single space and the string "null" are what the parser leaves for these fields, not
		// Java null.
		assertEquals(" ", notification.getDesignation());
		assertEquals(" ", notification.getOrganizer_name());
		assertEquals("null", notification.getOrganizer_photo());
		assertEquals("null", notification.getPhoto());
		assertEquals("A", notification.getObject_type());

		LivePoll poll = new PollParser().LivePoll_Parser(reply).get(0);
		assertEquals(" ", poll.getName());
		assertEquals("http://localhost/poll/1", poll.getUrl());

		LivePollNew livePoll = new LivePollNewParser().LivePollNew_Parser(reply).get(0);
		assertEquals("11", livePoll.getId());
		assertEquals(" ", livePoll.getQuestion());
		assertEquals("1", livePoll.getReplied());

		// Options of every poll come as one flat list, each tagged with its poll id: the first
		// belongs to 11, the second to 12.
		List<PollOptionList> options = new PollOptionParser().Poll_Option_Parser(reply);
		assertEquals(2, options.size());
		assertEquals("11", options.get(0).getLive_poll_id());
		assertEquals("Keynote", options.get(0).getOption());
		assertEquals("2", options.get(0).getTotal_user());
		assertEquals("12", options.get(1).getLive_poll_id());
		assertEquals(" ", options.get(1).getOption());
	}

	@Test
	public void nullReplyMissingSectionOrInvalidJsonGivesAnEmptyList() throws Exception {
		// Covers no reply at all and a valid reply that has none of the sections.
		String[] replies = { null, "{\"status\": \"success\"}" };
		for (String reply : replies) {
			assertTrue(new EventInfoParser().EventInfo_Parser(reply).isEmpty());
			assertTrue(new SpeakerParser().Speaker_Parser(reply).isEmpty());
			assertTrue(new UserNotificationParser().userNotification_Parser(reply).isEmpty());
			assertTrue(new WallNotificationsParser().wallNotification_Parser(reply).isEmpty());
			assertTrue(new PollParser().LivePoll_Parser(reply).isEmpty());
			assertTrue(new QuestionParser().Question_Parser(reply).isEmpty());
			assertTrue(new SpeakerQuestionParser().Question_Speaker_Parser(reply).isEmpty());
			assertTrue(new TravelParser().Gallery_Parser(reply).isEmpty());
			assertTrue(new SurveyParser().Survey_Parser(reply).isEmpty());
			assertTrue(new LivePollNewParser().LivePollNew_Parser(reply).isEmpty());
			assertTrue(new PollOptionParser().Poll_Option_Parser(reply).isEmpty());
		}
		// An HTML error page is not JSON, yet it still gives an empty list rather than an
		// exception.
		assertTrue(new QuestionParser().Question_Parser("<html>error</html>").isEmpty());
	}
}
