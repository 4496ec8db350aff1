/*
 * Checks DBHelper's storage round trip. Setup parses the shared login reply with each stored
 * parser, writes every list through the matching insert method, then closes both the helper and a
 * second helper's handle. The tests read the rows back through the getters the screens call and
 * compare each field, including the single-space and "null" string placeholders and the fields
 * that come back as Java null. Other tests run the searches and the event-name lookup, refill a
 * table through the closed handle, and check what the clear methods leave, counting rows straight
 * from sqlite_master through filledTables.
 */
package com.welvonex.rcfmulti.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welvonex.rcfmulti.AppTestRunner;
import com.welvonex.rcfmulti.data.AgendaQuestions;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.EventList;
import com.welvonex.rcfmulti.data.Events;
import com.welvonex.rcfmulti.data.Gallery;
import com.welvonex.rcfmulti.data.Question;
import com.welvonex.rcfmulti.data.Speaker;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.WallCommentNotifications;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.parsers.AgendaParser;
import com.welvonex.rcfmulti.parsers.AgendaQuestionParser;
import com.welvonex.rcfmulti.parsers.AttendeesParser;
import com.welvonex.rcfmulti.parsers.BookmarksParser;
import com.welvonex.rcfmulti.parsers.EventInfoParser;
import com.welvonex.rcfmulti.parsers.EventListParser;
import com.welvonex.rcfmulti.parsers.GalleryParser;
import com.welvonex.rcfmulti.parsers.ParsersTest;
import com.welvonex.rcfmulti.parsers.PollParser;
import com.welvonex.rcfmulti.parsers.QuestionParser;
import com.welvonex.rcfmulti.parsers.SpeakerParser;
import com.welvonex.rcfmulti.parsers.SpeakerQuestionParser;
import com.welvonex.rcfmulti.parsers.SurveyParser;
import com.welvonex.rcfmulti.parsers.TravelParser;
import com.welvonex.rcfmulti.parsers.UserNotificationParser;
import com.welvonex.rcfmulti.parsers.UserProfileParser;
import com.welvonex.rcfmulti.parsers.VideoParser;
import com.welvonex.rcfmulti.parsers.WallCommentParser;
import com.welvonex.rcfmulti.parsers.WallNotificationsParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The login reply goes through the parsers into SQLite as SelectEventActivity stores it; the
 * screens' reads must give back what was parsed, placeholders included.
 */
@RunWith(AppTestRunner.class)
public class DBHelperTest {

	/**
	 * Kept so the refresh test can parse the same reply again.
	 */
	private String reply;
	/**
	 * The helper under test. Setup closes it, every test then uses it again, and it is closed once
	 * more after each test.
	 */
	private DBHelper helper;
	/**
	 * A second helper's readable handle that the insert methods receive. It is closed at the end
	 * of setup and never reopened, yet it is passed again in the refresh test.
	 */
	private SQLiteDatabase otherHandle;

	@Before
	public void storeLoginReply() throws Exception {
		reply = ParsersTest.loginReply();
		helper = new DBHelper(RuntimeEnvironment.getApplication());
		// Callers pass readable handles, or another helper's; SelectEventActivity then closes it.
		otherHandle = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();

		// Empties every table first so rows left by an earlier test or run cannot add to the
		// counts checked below; the last test shows this call leaves no table filled.
		helper.clearAllTables();
		// Eighteen inserts, one per parser result; the last test expects exactly eighteen
		// non-empty tables after them.
		helper.insertUserData(new UserProfileParser().UserData_Parser(reply), otherHandle);
		helper.insertEventListInfo(new EventListParser().EventInfo_Parser(reply), otherHandle);
		helper.insertEventInfo(new EventInfoParser().EventInfo_Parser(reply), otherHandle);
		helper.insertAttendeesInfo(new AttendeesParser().Attendee_Parser(reply), otherHandle);
		helper.insertSpeakerInfo(new SpeakerParser().Speaker_Parser(reply), otherHandle);
		helper.insertAgendaData(new AgendaParser().Agenda_Parser(reply), otherHandle);
		helper.insertUserNotificationData(new UserNotificationParser().userNotification_Parser(reply), otherHandle);
		helper.insertWallNotificationData(new WallNotificationsParser().wallNotification_Parser(reply), otherHandle);
		helper.insertWallCommentData(new WallCommentParser().wallComment_Parser(reply), otherHandle);
		helper.insertPollData(new PollParser().LivePoll_Parser(reply), otherHandle);
		helper.insertVideoData(new VideoParser().Video_Parser(reply), otherHandle);
		helper.insertAgendaQuestionData(new AgendaQuestionParser().Agenda_Question_Parser(reply), otherHandle);
		helper.insertQuestionData(new QuestionParser().Question_Parser(reply), otherHandle);
		helper.insertQuestionSpeakerData(new SpeakerQuestionParser().Question_Speaker_Parser(reply), otherHandle);
		helper.insertBookmarkedInfo(new BookmarksParser().BookmarksInfo_Parser(reply), otherHandle);
		helper.insertGalleryData(new GalleryParser().Gallery_Parser(reply), otherHandle);
		helper.insertTravelData(new TravelParser().Gallery_Parser(reply), otherHandle);
		helper.insertSurveyData(new SurveyParser().Survey_Parser(reply), otherHandle);
		// Both are closed before any test runs, so every read in the tests has to work through a
		// helper that was closed once.
		otherHandle.close();
		helper.close();
	}

	@After
	public void closeHelper() {
		// The tests use helper after setup closed it, so it is closed again here.
		helper.close();
	}

	@Test
	public void userEventsAndPeopleSurviveStorage() {
		UserProfile user = helper.getUserProfile();
		// One assert over two lists shows every mismatched field at once. The expected " " and
		// "null" strings are placeholders kept from parsing, not blanks or Java null.
		assertEquals(Arrays.asList("7", "tok7", "ann@visitor.example", "p7", "Ann", "Lee", "CFO", " ", "null",
				"1", "group_2", "N/A", "Bo"), Arrays.asList(user.getAttendee_id(), user.getApi_access_token(),
				user.getEmail(), user.getAttendee_passcode(), user.getFirst_name(), user.getLast_name(),
				user.getDesignation(), user.getCompany_name(), user.getPhoto(), user.getTop_management(),
				user.getUsr_group(), user.getRoom_detail(), user.getRoom_mate_detail()));

		List<EventList> events = helper.getEventDetails();
		// Index 1 is the expo, the same row the searches below find by id 33.
		assertEquals(2, events.size());
		EventList expo = events.get(1);
		assertEquals(Arrays.asList("33", "Home Expo", "2026-04-01", "2026-04-03", "Hall B", " "), Arrays.asList(
				expo.getEvent_id(), expo.getName(), expo.getEvent_start(), expo.getEvent_end(), expo.getLocation(),
				expo.getLogo()));

		Events info = helper.getEventInfo().get(0);
		assertEquals(Arrays.asList("Finance Summit", " ", "2026-03-01", "2026-03-02", "Pune", "info@event.example",
				"event.example", "Hall A", "18.52", "73.85", "null"), Arrays.asList(info.getEvent_name(),
				info.getEvent_description(), info.getEvent_start(), info.getEvent_end(), info.getEvent_city(),
				info.getContact_email(), info.getWebsite(), info.getEvent_location(), info.getEvent_latitude(),
				info.getEvent_longitude(), info.getEvent_logo()));

		// Flattens each attendee's ten fields into one list, so the order of the rows is checked
		// too: Ann (7) first, then Bob (8) with placeholders where Ann has values.
		List<String> attendeeFields = new ArrayList<String>();
		for (Attendees attendee : helper.getWallAttendeeDetails()) {
			attendeeFields.addAll(Arrays.asList(attendee.getAttendee_id(), attendee.getFirst_name(),
					attendee.getLast_name(), attendee.getAttendee_image(), attendee.getAttendee_designation(),
					attendee.getAttendee_company(), attendee.getAttendee_city(), attendee.getAttendee_description(),
					attendee.getAttendee_type(), attendee.getAr_number()));
		}
		assertEquals(Arrays.asList("7", "Ann", "Lee", "a7.png", "CFO", "Example Co", "Pune", "Finance", "A", "AR7",
				"8", "Bob", "Stone", "null", " ", " ", " ", " ", "A", "N/A"), attendeeFields);
		// getAttendeeDetails gives the same order as getWallAttendeeDetails: index 1 is Bob, id 8.
		assertEquals("8", helper.getAttendeeDetails().get(1).getAttendee_id());

		Speaker speaker = helper.getSpeakerDetails().get(0);
		assertEquals(Arrays.asList("s1", "Ravi", "Rao", "Economist", "null", " ", "4.5", "5"), Arrays.asList(
				speaker.getAttendee_id(), speaker.getFirst_name(), speaker.getLast_name(),
				speaker.getAttendee_description(), speaker.getAttendee_image(), speaker.getAttendee_designation(),
				speaker.getAverage_rating(), speaker.getSpk_session_id()));
		// The passcode reads back as Java null, while the image above is the string "null"; an
		// assert must use the right one.
		assertNull(speaker.getPasscode());
	}

	@Test
	public void feedQuestionsMediaAndSurveysSurviveStorage() {
		// The wall post keeps its like and comment counts as strings and lists the poster's and
		// the receiver's fields side by side; the designation fields come back as the " "
		// placeholder.
		WallNotifications wall = helper.getWallNotifications().get(0);
		assertEquals(Arrays.asList("21", "status", "Hello all", "2026-03-01 08:30:00", "3", "1", "0", "A", "7",
				"Ann Lee", "null", " ", "Example Co", "A", "8", "A", "Bob", "Stone", " "), Arrays.asList(
				wall.getNotification_id(), wall.getNotification_type(), wall.getNotification_content(),
				wall.getNotification_date(), wall.getTotalLikes(), wall.getTotalComment(), wall.getLike(),
				wall.getType_of_user(), wall.getObject_id(), wall.getAttendee_name(), wall.getPhoto(),
				wall.getDesignation(), wall.getCompany_name(), wall.getObject_type(), wall.getSubject_id(),
				wall.getSubject_type(), wall.getReceiver_first_name(), wall.getReceiver_last_name(),
				wall.getReceiver_designation()));
		// These two wall fields read back as Java null, unlike photo, which holds the string
		// "null".
		assertNull(wall.getImage_status());
		assertNull(wall.getThumb_image());

		// The comment is tied to the wall post above through notification id 21.
		WallCommentNotifications comment = helper.getCommentList().get(0);
		assertEquals(Arrays.asList("21", "b8.png", "Bob Stone", "Hi Ann", "2026-03-01 08:40:00"), Arrays.asList(
				comment.getNotification_id(), comment.getPhoto(), comment.getName(), comment.getComment(),
				comment.getCreated()));

		AgendaQuestions sessionQuestion = helper.getAgendaQuestionList().get(0);
		assertEquals(Arrays.asList("61", "Rates?", "1", "2"), Arrays.asList(sessionQuestion.getId(),
				sessionQuestion.getQuestion(), sessionQuestion.getLike(), sessionQuestion.getTotal_likes()));

		// Questions are filtered by speaker id: s1 has only q1, s2 gives q2, and an unknown id
		// such as s9 gives an empty list, not null.
		List<Question> asked = helper.getSpeakerQuestionListId("s1");
		assertEquals(1, asked.size());
		Question question = asked.get(0);
		assertEquals(Arrays.asList("q1", "Inflation?", "0", "4", "2026-03-01 10:30:00", "Ann Lee", " "),
				Arrays.asList(question.getId(), question.getQuestion(), question.getLike(), question.getTotal_likes(),
						question.getCreated(), question.getAttendee_name(), question.getAttendee_designation()));
		assertEquals("q2", helper.getSpeakerQuestionListId("s2").get(0).getId());
		assertTrue(helper.getSpeakerQuestionListId("s9").isEmpty());
		assertEquals(" ", helper.getQuestionSpeakerList().get(0).getSpeaker_name());

		// The video row keeps its full URL, query string included.
		assertEquals("https://video.example/watch?v=abc", helper.getVideoList().get(0).getVideo_url());
		assertEquals("Keynote", helper.getVideoList().get(0).getVideoTitle());
		Gallery image = helper.getGalleryList().get(0);
		// Travel documents are read as Gallery objects too, from their own table; the document
		// here has a placeholder name.
		Gallery document = helper.getTravelList().get(0);
		assertEquals(Arrays.asList("Stage", "g1.jpg", " ", "ticket.pdf"), Arrays.asList(image.getName(),
				image.getFile_name(), document.getName(), document.getFile_name()));
		assertEquals("Feedback", helper.getSurveyList().get(0).getSurvey_name());
		assertEquals("http://localhost/s/4", helper.getSurveyList().get(0).getSurvey_url());
	}

	@Test
	public void searchesMatchNamesAndEventNamesComeFromTheEventList() {
		// The lower-case term "expo" finds "Home Expo", so the search ignores case and matches
		// inside the name; "gala" matches neither event.
		assertEquals(1, helper.getSearchEventListDetails("expo").size());
		assertEquals("33", helper.getSearchEventListDetails("expo").get(0).getEvent_id());
		assertTrue(helper.getSearchEventListDetails("gala").isEmpty());

		// "ann" matches only Ann, and "ston" finds Bob by part of his last name.
		assertEquals(1, helper.getSearchWallOfFameDetails("ann").size());
		assertEquals("7", helper.getSearchWallOfFameDetails("ann").get(0).getAttendee_id());
		assertEquals("8", helper.getSearchWallOfFameDetails("ston").get(0).getAttendee_id());
		assertTrue(helper.getSearchWallOfFameDetails("zed").isEmpty());

		// The name comes from the event list rows; an unknown id gives an empty string rather than
		// null.
		assertEquals("Home Expo", helper.getEventName("33"));
		assertEquals("", helper.getEventName("99"));

		// SelectEventActivity's refresh writes through the handle it closed before.
		helper.clearEventListTable();
		// otherHandle was closed at the end of setup, so this passes only if the insert does not
		// need that handle open. A count of 2, not 4, shows the table was refilled after clearing.
		helper.insertEventListInfo(new EventListParser().EventInfo_Parser(reply), otherHandle);
		assertEquals(2, helper.getEventDetails().size());
	}

	@Test
	public void clearMethodsEmptyTheirOwnTables() {
		// Eighteen non-empty tables, one for each insert in setup.
		assertEquals(18, filledTables().size());

		// Thirteen single-table clears; 18 minus 13 leaves the five tables listed below.
		helper.clearEventListTable();
		helper.clearEventInfoTable();
		helper.clearAttendeesTable();
		helper.clearSpeakerTable();
		helper.clearAgendaTable();
		helper.clearAgendaQuestionTable();
		helper.clearSpeakerQuestionTable();
		helper.clearWallNotifcationTable();
		helper.clearWallCommentTable();
		helper.clearVideoTable();
		helper.clearGalleryTable();
		helper.clearTravel();
		helper.clearSurveyTable();
		// The five tables no clear call above names, in the alphabetical order filledTables
		// returns.
		assertEquals(Arrays.asList("bookmarks", "polls", "question_speakers", "user_notifications", "user_profile"),
				filledTables());

		helper.clearAllTables();
		assertTrue(filledTables().isEmpty());
		// With the profile table empty, getUserProfile still returns an object, and its fields are
		// null.
		assertNull(helper.getUserProfile().getEmail());
	}

	/**
	 * Reads the table names from sqlite_master and keeps those with at least one row; ORDER BY
	 * name fixes the order the asserts compare.
	 */
	private List<String> filledTables() {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<String> filled = new ArrayList<String>();
		// android_metadata is left out because Android creates it with a row of its own, which
		// would always count as filled.
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
				+ " AND name != 'android_metadata' ORDER BY name", null);
		while (tables.moveToNext()) {
			if (DatabaseUtils.queryNumEntries(db, tables.getString(0)) > 0) {
				filled.add(tables.getString(0));
			}
		}
		// Only the cursor is closed here; the database stays with helper, which closeHelper
		// closes.
		tables.close();
		return filled;
	}
}
