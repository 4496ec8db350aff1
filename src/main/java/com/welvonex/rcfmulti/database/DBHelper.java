/*
 * Maps each data class to a text-only SQLite table through two generic helpers: insertRows turns a
 * list of value arrays into one transaction of inserts, and readRows turns a query into value
 * arrays ordered by rowid. Each public insert method flattens its objects into arrays in the order
 * of the table's column array, and each reader rebuilds objects from the same positions, so a
 * column array, its insert method and its reader must change together. Every insert method but
 * insertUserData appends, so replacing data takes the matching clear method or clearAllTables
 * first. Schema creation and upgrade both come from the parallel TABLES and TABLE_COLUMNS arrays.
 */
package com.welvonex.rcfmulti.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.welvonex.rcfmulti.data.Agenda;
import com.welvonex.rcfmulti.data.AgendaQuestions;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.Bookmarked;
import com.welvonex.rcfmulti.data.EventList;
import com.welvonex.rcfmulti.data.Events;
import com.welvonex.rcfmulti.data.Gallery;
import com.welvonex.rcfmulti.data.LivePoll;
import com.welvonex.rcfmulti.data.Question;
import com.welvonex.rcfmulti.data.QuestionSpeakerList;
import com.welvonex.rcfmulti.data.Speaker;
import com.welvonex.rcfmulti.data.Survey;
import com.welvonex.rcfmulti.data.UserNotifications;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.Video;
import com.welvonex.rcfmulti.data.WallCommentNotifications;
import com.welvonex.rcfmulti.data.WallNotifications;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store: one table per data family, filled from the login reply and the screens'
 * refreshes. Every column is text, like the data classes' fields, so placeholders such as " ",
 * "null" and "N/A" come back as they were stored; rows come back in the order they were inserted.
 * <p>
 * The insert methods keep the database argument their callers pass, but write through this
 * helper's own writable database: callers hand in readable, closed or another helper's handles.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * File name of the store; changing it makes the helper open a new, empty file and leaves the
	 * old one on disk.
	 */
	private static final String DATABASE_NAME = "welvonex.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on next open, which drops and
	 * recreates every table and so discards all stored rows.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * The helper handed out by getInstance; the public constructor still lets callers build
	 * separate helpers over the same file.
	 */
	private static DBHelper instance;
	/**
	 * Application context the shared helper was built with; getInstance compares against it by
	 * identity to decide whether to build a new helper.
	 */
	private static Context instanceContext;

	private static final String TABLE_USER = "user_profile";
	private static final String TABLE_EVENT_LIST = "event_list";
	private static final String TABLE_EVENT_INFO = "event_info";
	private static final String TABLE_ATTENDEES = "attendees";
	private static final String TABLE_SPEAKERS = "speakers";
	private static final String TABLE_AGENDA = "agenda";
	private static final String TABLE_AGENDA_QUESTIONS = "agenda_questions";
	private static final String TABLE_SPEAKER_QUESTIONS = "speaker_questions";
	private static final String TABLE_QUESTION_SPEAKERS = "question_speakers";
	private static final String TABLE_USER_NOTIFICATIONS = "user_notifications";
	private static final String TABLE_WALL_NOTIFICATIONS = "wall_notifications";
	private static final String TABLE_WALL_COMMENTS = "wall_comments";
	private static final String TABLE_POLLS = "polls";
	private static final String TABLE_VIDEOS = "videos";
	private static final String TABLE_GALLERY = "gallery";
	private static final String TABLE_TRAVEL = "travel";
	private static final String TABLE_SURVEYS = "surveys";
	private static final String TABLE_BOOKMARKS = "bookmarks";

	// Columns are named after the JSON keys; "like" is an SQL keyword, so it is stored as "liked".
	private static final String[] USER_COLUMNS = { "attendee_id", "api_access_token", "email",
			"password", "gcm_reg_id", "mobile_os", "user_id", "first_name", "last_name",
			"company_name", "designation", "photo", "description", "city", "country",
			"attendee_mobile", "attendee_status", "attendee_passcode", "attendee_type", "ar_number",
			"top_management", "usr_group", "room_detail", "room_mate_detail" };
	/**
	 * Positions matter: insertEventListInfo fills and readEventList reads these slots, and index
	 * 1, name, is the column the search and getEventName query.
	 */
	private static final String[] EVENT_LIST_COLUMNS = { "event_id", "name", "event_start",
			"event_end", "location", "logo" };
	private static final String[] EVENT_INFO_COLUMNS = { "event_id", "event_name",
			"event_description", "event_start", "event_end", "event_city", "contact_email",
			"website", "event_location", "event_latitude", "event_longitude", "event_logo" };
	private static final String[] ATTENDEE_COLUMNS = { "attendee_id", "passcode",
			"attendee_image", "attendee_status", "attendee_location", "attendee_city",
			"attendee_country", "attendee_description", "attendee_type", "first_name", "last_name",
			"gcm_reg_id", "mobile_os", "attendee_email", "attendee_company", "attendee_designation",
			"attendee_phone", "ar_number" };
	private static final String[] SPEAKER_COLUMNS = { "passcode", "attendee_id",
			"attendee_industry", "attendee_functionality", "attendee_status", "attendee_image",
			"attendee_location", "attendee_city", "attendee_country", "attendee_description",
			"attendee_linkdin", "attendee_facebook", "attendee_type", "first_name", "last_name",
			"gcm_reg_id", "mobile_os", "attendee_email", "attendee_company", "attendee_designation",
			"attendee_phone", "total_rating", "average_rating", "specific_rating",
			"spk_session_id" };
	/**
	 * 22 columns matched slot for slot by insertAgendaData and getAgendaList; for example row[9]
	 * is total_user and row[21] is rated.
	 */
	private static final String[] AGENDA_COLUMNS = { "session_id", "session_name",
			"session_description", "session_start_time", "session_end_time", "session_date",
			"event_id", "session_profile", "star", "total_user", "speaker_id", "speaker_name",
			"speaker_description", "speaker_photo", "speaker_profile", "speaker_city",
			"speaker_country", "speaker_website", "user_id", "track_name", "feedback_comment",
			"rated" };
	/**
	 * session_id, the second column, is what clearAgendaQuestionTable(String) and
	 * getAgendaQuestionListId filter on.
	 */
	private static final String[] AGENDA_QUESTION_COLUMNS = { "id", "session_id", "attendee_id",
			"event_id", "question", "created_date", "pvt_org_id", "liked", "total_likes" };
	private static final String[] SPEAKER_QUESTION_COLUMNS = { "id", "speaker_id", "question",
			"liked", "total_likes", "created", "attendee_name", "attendee_designation" };
	private static final String[] QUESTION_SPEAKER_COLUMNS = { "speaker_id", "speaker_name" };
	private static final String[] USER_NOTIFICATION_COLUMNS = { "notification_type",
			"notification_content", "notification_date", "notification_post_id", "organizer_name",
			"organizer_photo", "attendee_id", "attendee_name", "photo", "designation",
			"object_type" };
	private static final String[] WALL_NOTIFICATION_COLUMNS = { "notification_id",
			"notification_type", "notification_content", "notification_date", "image_status",
			"thumb_image", "total_likes", "total_comment", "liked", "type_of_user", "object_id",
			"object_type", "attendee_name", "first_name", "last_name", "photo", "designation",
			"company_name", "description", "subject_id", "subject_type", "receiver_first_name",
			"receiver_last_name", "receiver_designation", "receiver_company_name" };
	private static final String[] WALL_COMMENT_COLUMNS = { "comment_id", "notification_id",
			"comment", "user_type", "attendee_id", "event_id", "created", "photo", "name" };
	/**
	 * Generic names shared with no other table; insertPollData and getPollList map id, name and
	 * url onto them in this order.
	 */
	private static final String[] POLL_COLUMNS = { "id", "name", "url" };
	/**
	 * The video title is stored under name, not under a title column.
	 */
	private static final String[] VIDEO_COLUMNS = { "name", "video_url" };
	/**
	 * Used for both the gallery and the travel tables; insertGalleryRows and readGallery take the
	 * table name and apply these two columns to either.
	 */
	private static final String[] GALLERY_COLUMNS = { "name", "file_name" };
	/**
	 * insertSurveyData maps survey_id, survey_name, survey_url and survey_event_id onto these four
	 * columns in this order, and getSurveyList reverses it.
	 */
	private static final String[] SURVEY_COLUMNS = { "id", "name", "url", "event_id" };
	private static final String[] BOOKMARK_COLUMNS = { "user_id", "attendee_id", "first_name",
			"last_name", "type_of_user", "target_id", "attendee_type", "name", "attendee_image",
			"description", "attendee_city", "attendee_country", "company_name", "designation",
			"phone" };

	/**
	 * Parallel to TABLE_COLUMNS: entry i here names the table whose columns are entry i there, so
	 * both arrays must gain or lose entries at the same index. This array also drives
	 * clearAllTables and onUpgrade, so a table missing from it is neither cleared nor dropped.
	 */
	private static final String[] TABLES = { TABLE_USER, TABLE_EVENT_LIST, TABLE_EVENT_INFO,
			TABLE_ATTENDEES, TABLE_SPEAKERS, TABLE_AGENDA, TABLE_AGENDA_QUESTIONS,
			TABLE_SPEAKER_QUESTIONS, TABLE_QUESTION_SPEAKERS, TABLE_USER_NOTIFICATIONS,
			TABLE_WALL_NOTIFICATIONS, TABLE_WALL_COMMENTS, TABLE_POLLS, TABLE_VIDEOS, TABLE_GALLERY,
			TABLE_TRAVEL, TABLE_SURVEYS, TABLE_BOOKMARKS };
	/**
	 * GALLERY_COLUMNS appears twice because index 15, TABLE_TRAVEL, reuses the gallery layout.
	 */
	private static final String[][] TABLE_COLUMNS = { USER_COLUMNS, EVENT_LIST_COLUMNS,
			EVENT_INFO_COLUMNS, ATTENDEE_COLUMNS, SPEAKER_COLUMNS, AGENDA_COLUMNS,
			AGENDA_QUESTION_COLUMNS, SPEAKER_QUESTION_COLUMNS, QUESTION_SPEAKER_COLUMNS,
			USER_NOTIFICATION_COLUMNS, WALL_NOTIFICATION_COLUMNS, WALL_COMMENT_COLUMNS,
			POLL_COLUMNS, VIDEO_COLUMNS, GALLERY_COLUMNS, GALLERY_COLUMNS, SURVEY_COLUMNS,
			BOOKMARK_COLUMNS };

	/**
	 * Opens nothing yet; SQLiteOpenHelper opens or creates the file, running onCreate or
	 * onUpgrade, on the first getReadableDatabase or getWritableDatabase call.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * One helper shared by the wall adapters, bound to the application context (a new one when
	 * the application is another).
	 */
	public static synchronized DBHelper getInstance(Context context) {
		// Any context of the same application yields the same application context, so callers
		// across screens get one helper; synchronized keeps two threads from building two at once.
		if (instance == null || instanceContext != context.getApplicationContext()) {
			instanceContext = context.getApplicationContext();
			instance = new DBHelper(instanceContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds each statement from the parallel arrays; for polls, joining {id, name, url} with
		// " TEXT, " and adding " TEXT)" gives CREATE TABLE polls (id TEXT, name TEXT, url TEXT).
		// No table gets a primary key or unique column.
		for (int i = 0; i < TABLES.length; i++) {
			db.execSQL("CREATE TABLE " + TABLES[i] + " ("
					+ TextUtils.join(" TEXT, ", TABLE_COLUMNS[i]) + " TEXT)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped whatever oldVersion is, so nothing survives a version bump;
		// onCreate then rebuilds the schema from the arrays.
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}

	/**
	 * Writes the rows in one transaction; each row holds the values in the order of columns.
	 */
	private void insertRows(String table, String[] columns, List<String[]> rows) {
		// On first use getWritableDatabase may create or upgrade the file, so the first insert can
		// be what runs onCreate.
		SQLiteDatabase db = getWritableDatabase();
		// One transaction per call: if anything throws before setTransactionSuccessful,
		// endTransaction rolls back every row of the batch, and the rows share a single commit
		// instead of one each.
		db.beginTransaction();
		try {
			for (String[] row : rows) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < columns.length; i++) {
					// A null value is stored as SQL NULL; a row array shorter than columns throws
					// ArrayIndexOutOfBoundsException, which rolls the whole batch back.
					values.put(columns[i], row[i]);
				}
				// With no unique columns, inserting the same object twice stores two identical
				// rows.
				db.insert(table, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// In finally so the transaction ends even when an insert throws, leaving the database
			// usable for later calls.
			db.endTransaction();
		}
	}

	/**
	 * Reads the matching rows in insertion order, each as its values in the order of columns.
	 */
	private List<String[]> readRows(String table, String[] columns, String selection,
			String[] selectionArgs) {
		List<String[]> rows = new ArrayList<String[]>();
		// Sorting by rowid returns rows in the order they were inserted; a null selection reads
		// the whole table. For example, reading polls with POLL_COLUMNS gives one {id, name, url}
		// array per stored poll.
		Cursor cursor = getReadableDatabase().query(table, columns, selection, selectionArgs,
				null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				String[] row = new String[columns.length];
				for (int i = 0; i < columns.length; i++) {
					// Positions follow the columns argument, not the table's layout, so callers
					// can ask for a subset such as getEventName's single name column; a NULL cell
					// comes back as null.
					row[i] = cursor.getString(i);
				}
				rows.add(row);
			}
		} finally {
			// Closed in finally so an exception while reading does not leave the cursor open.
			cursor.close();
		}
		return rows;
	}

	private void clearTable(String table) {
		// A null where clause deletes every row but keeps the table and its columns.
		getWritableDatabase().delete(table, null, null);
	}

	/**
	 * Empties every table, before the data of a new login is stored.
	 */
	public void clearAllTables() {
		// Tables are emptied one by one, each in its own delete, with no shared transaction.
		for (String table : TABLES) {
			clearTable(table);
		}
	}

	// User

	/**
	 * Replaces the logged-in user's row.
	 */
	public void insertUserData(UserProfile user, SQLiteDatabase db) {
		// Cleared first so the table holds only this one row afterwards, which getUserProfile
		// relies on when it reads rows.get(0).
		clearTable(TABLE_USER);
		List<String[]> rows = new ArrayList<String[]>();
		// Values in USER_COLUMNS order, from attendee_id at 0 to room_mate_detail at 23.
		rows.add(new String[] { user.getAttendee_id(), user.getApi_access_token(),
				user.getEmail(), user.getPassword(), user.getGcm_reg_id(), user.getMobile_os(),
				user.getUser_id(), user.getFirst_name(), user.getLast_name(),
				user.getCompany_name(), user.getDesignation(), user.getPhoto(),
				user.getDescription(), user.getCity(), user.getCountry(),
				user.getAttendee_mobile(), user.getAttendee_status(), user.getAttendee_passcode(),
				user.getAttendee_type(), user.getAr_number(), user.getTop_management(),
				user.getUsr_group(), user.getRoom_detail(), user.getRoom_mate_detail() });
		insertRows(TABLE_USER, USER_COLUMNS, rows);
	}

	/**
	 * The logged-in user's profile; an empty UserProfile, never null, when nobody is stored.
	 */
	public UserProfile getUserProfile() {
		UserProfile user = new UserProfile();
		List<String[]> rows = readRows(TABLE_USER, USER_COLUMNS, null, null);
		if (rows.isEmpty()) {
			return user;
		}
		// Only the first row is read; insertUserData keeps the table to one row.
		String[] row = rows.get(0);
		// Indexes follow USER_COLUMNS; for example row[20] is top_management and row[23]
		// room_mate_detail.
		user.setAttendee_id(row[0]);
		user.setApi_access_token(row[1]);
		user.setEmail(row[2]);
		user.setPassword(row[3]);
		user.setGcm_reg_id(row[4]);
		user.setMobile_os(row[5]);
		user.setUser_id(row[6]);
		user.setFirst_name(row[7]);
		user.setLast_name(row[8]);
		user.setCompany_name(row[9]);
		user.setDesignation(row[10]);
		user.setPhoto(row[11]);
		user.setDescription(row[12]);
		user.setCity(row[13]);
		user.setCountry(row[14]);
		user.setAttendee_mobile(row[15]);
		user.setAttendee_status(row[16]);
		user.setAttendee_passcode(row[17]);
		user.setAttendee_type(row[18]);
		user.setAr_number(row[19]);
		user.setTop_management(row[20]);
		user.setUsr_group(row[21]);
		user.setRoom_detail(row[22]);
		user.setRoom_mate_detail(row[23]);
		return user;
	}

	// Event list and event info

	public void insertEventListInfo(ArrayList<EventList> eventList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		// Appends to the rows already there; clearEventListTable must run first to replace the
		// list rather than add duplicates.
		for (EventList event : eventList) {
			rows.add(new String[] { event.getEvent_id(), event.getName(), event.getEvent_start(),
					event.getEvent_end(), event.getLocation(), event.getLogo() });
		}
		insertRows(TABLE_EVENT_LIST, EVENT_LIST_COLUMNS, rows);
	}

	public void clearEventListTable() {
		clearTable(TABLE_EVENT_LIST);
	}

	/**
	 * Every event of the picker.
	 */
	public ArrayList<EventList> getEventDetails() {
		// Whole table, in storage order; an empty list when nothing is stored.
		return readEventList(null, null);
	}

	/**
	 * The events whose name contains the text.
	 */
	public ArrayList<EventList> getSearchEventListDetails(String text) {
		// Matches the text anywhere in the name: "conf" becomes "%conf%", which matches "Annual
		// Conference" because SQLite's LIKE ignores ASCII case. An empty text gives "%%" and
		// matches every non-null name, and a % or _ typed by the user acts as a wildcard.
		return readEventList("name LIKE ?", new String[] { "%" + text + "%" });
	}

	/**
	 * Shared by the full list and the search; a null selection means no filter.
	 */
	private ArrayList<EventList> readEventList(String selection, String[] selectionArgs) {
		ArrayList<EventList> eventList = new ArrayList<EventList>();
		for (String[] row : readRows(TABLE_EVENT_LIST, EVENT_LIST_COLUMNS, selection,
				selectionArgs)) {
			EventList event = new EventList();
			event.setEvent_id(row[0]);
			event.setName(row[1]);
			event.setEvent_start(row[2]);
			event.setEvent_end(row[3]);
			event.setLocation(row[4]);
			event.setLogo(row[5]);
			eventList.add(event);
		}
		return eventList;
	}

	/**
	 * The name of any event of the event list, or "" for an unknown id.
	 */
	public String getEventName(String eventId) {
		// Reads only the name column; with duplicate event_ids the first stored row wins, and a
		// stored NULL name comes back as null rather than "".
		List<String[]> rows = readRows(TABLE_EVENT_LIST, new String[] { "name" }, "event_id = ?",
				new String[] { eventId });
		return rows.isEmpty() ? "" : rows.get(0)[0];
	}

	public void insertEventInfo(ArrayList<Events> eventsList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Events event : eventsList) {
			rows.add(new String[] { event.getEvent_id(), event.getEvent_name(),
					event.getEvent_description(), event.getEvent_start(), event.getEvent_end(),
					event.getEvent_city(), event.getContact_email(), event.getWebsite(),
					event.getEvent_location(), event.getEvent_latitude(),
					event.getEvent_longitude(), event.getEvent_logo() });
		}
		insertRows(TABLE_EVENT_INFO, EVENT_INFO_COLUMNS, rows);
	}

	public void clearEventInfoTable() {
		clearTable(TABLE_EVENT_INFO);
	}

	/**
	 * Every stored event info row in storage order; insertEventInfo appends, so
	 * clearEventInfoTable keeps this list from holding duplicates.
	 */
	public List<Events> getEventInfo() {
		List<Events> eventsList = new ArrayList<Events>();
		for (String[] row : readRows(TABLE_EVENT_INFO, EVENT_INFO_COLUMNS, null, null)) {
			Events event = new Events();
			event.setEvent_id(row[0]);
			event.setEvent_name(row[1]);
			event.setEvent_description(row[2]);
			event.setEvent_start(row[3]);
			event.setEvent_end(row[4]);
			event.setEvent_city(row[5]);
			event.setContact_email(row[6]);
			event.setWebsite(row[7]);
			event.setEvent_location(row[8]);
			event.setEvent_latitude(row[9]);
			event.setEvent_longitude(row[10]);
			event.setEvent_logo(row[11]);
			eventsList.add(event);
		}
		return eventsList;
	}

	// Attendees and speakers

	public void insertAttendeesInfo(ArrayList<Attendees> attendeesList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		// Values must stay in ATTENDEE_COLUMNS order, which readAttendees mirrors index by index,
		// from attendee_id at 0 to ar_number at 17.
		for (Attendees attendee : attendeesList) {
			rows.add(new String[] { attendee.getAttendee_id(), attendee.getPasscode(),
					attendee.getAttendee_image(), attendee.getAttendee_status(),
					attendee.getAttendee_location(), attendee.getAttendee_city(),
					attendee.getAttendee_country(), attendee.getAttendee_description(),
					attendee.getAttendee_type(), attendee.getFirst_name(),
					attendee.getLast_name(), attendee.getGcm_reg_id(), attendee.getMobile_os(),
					attendee.getAttendee_email(), attendee.getAttendee_company(),
					attendee.getAttendee_designation(), attendee.getAttendee_phone(),
					attendee.getAr_number() });
		}
		insertRows(TABLE_ATTENDEES, ATTENDEE_COLUMNS, rows);
	}

	public void clearAttendeesTable() {
		clearTable(TABLE_ATTENDEES);
	}

	/**
	 * getWallAttendeeDetails and getAttendeeDetails run the same unfiltered read of the attendees
	 * table.
	 */
	public List<Attendees> getWallAttendeeDetails() {
		return readAttendees(null, null);
	}

	public List<Attendees> getAttendeeDetails() {
		return readAttendees(null, null);
	}

	/**
	 * The attendees whose first or last name contains the text.
	 */
	public List<Attendees> getSearchWallOfFameDetails(String text) {
		// The same pattern is bound to both placeholders; each row is tested once, so a person
		// whose first and last names both match appears once. For example "an" matches first_name
		// "Anna" or last_name "Morgan".
		String pattern = "%" + text + "%";
		return readAttendees("first_name LIKE ? OR last_name LIKE ?",
				new String[] { pattern, pattern });
	}

	private List<Attendees> readAttendees(String selection, String[] selectionArgs) {
		List<Attendees> attendeesList = new ArrayList<Attendees>();
		for (String[] row : readRows(TABLE_ATTENDEES, ATTENDEE_COLUMNS, selection,
				selectionArgs)) {
			Attendees attendee = new Attendees();
			attendee.setAttendee_id(row[0]);
			attendee.setPasscode(row[1]);
			attendee.setAttendee_image(row[2]);
			attendee.setAttendee_status(row[3]);
			attendee.setAttendee_location(row[4]);
			attendee.setAttendee_city(row[5]);
			attendee.setAttendee_country(row[6]);
			attendee.setAttendee_description(row[7]);
			attendee.setAttendee_type(row[8]);
			attendee.setFirst_name(row[9]);
			attendee.setLast_name(row[10]);
			attendee.setGcm_reg_id(row[11]);
			attendee.setMobile_os(row[12]);
			attendee.setAttendee_email(row[13]);
			attendee.setAttendee_company(row[14]);
			attendee.setAttendee_designation(row[15]);
			attendee.setAttendee_phone(row[16]);
			attendee.setAr_number(row[17]);
			attendeesList.add(attendee);
		}
		return attendeesList;
	}

	public void insertSpeakerInfo(ArrayList<Speaker> speakerList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Speaker speaker : speakerList) {
			// Unlike attendees, passcode comes first here; the order must match SPEAKER_COLUMNS
			// and the indexes in getSpeakerDetails, with spk_session_id last at 24.
			rows.add(new String[] { speaker.getPasscode(), speaker.getAttendee_id(),
					speaker.getAttendee_industry(), speaker.getAttendee_functionality(),
					speaker.getAttendee_status(), speaker.getAttendee_image(),
					speaker.getAttendee_location(), speaker.getAttendee_city(),
					speaker.getAttendee_country(), speaker.getAttendee_description(),
					speaker.getAttendee_linkdin(), speaker.getAttendee_facebook(),
					speaker.getAttendee_type(), speaker.getFirst_name(), speaker.getLast_name(),
					speaker.getGcm_reg_id(), speaker.getMobile_os(), speaker.getAttendee_email(),
					speaker.getAttendee_company(), speaker.getAttendee_designation(),
					speaker.getAttendee_phone(), speaker.getTotal_rating(),
					speaker.getAverage_rating(), speaker.getSpecific_rating(),
					speaker.getSpk_session_id() });
		}
		insertRows(TABLE_SPEAKERS, SPEAKER_COLUMNS, rows);
	}

	public void clearSpeakerTable() {
		clearTable(TABLE_SPEAKERS);
	}

	/**
	 * Every speaker, in the order they were stored (the speaker spinner indexes this list).
	 */
	public List<Speaker> getSpeakerDetails() {
		List<Speaker> speakerList = new ArrayList<Speaker>();
		for (String[] row : readRows(TABLE_SPEAKERS, SPEAKER_COLUMNS, null, null)) {
			Speaker speaker = new Speaker();
			// Indexes mirror SPEAKER_COLUMNS; row[21] to row[23] are the three rating values, kept
			// as text.
			speaker.setPasscode(row[0]);
			speaker.setAttendee_id(row[1]);
			speaker.setAttendee_industry(row[2]);
			speaker.setAttendee_functionality(row[3]);
			speaker.setAttendee_status(row[4]);
			speaker.setAttendee_image(row[5]);
			speaker.setAttendee_location(row[6]);
			speaker.setAttendee_city(row[7]);
			speaker.setAttendee_country(row[8]);
			speaker.setAttendee_description(row[9]);
			speaker.setAttendee_linkdin(row[10]);
			speaker.setAttendee_facebook(row[11]);
			speaker.setAttendee_type(row[12]);
			speaker.setFirst_name(row[13]);
			speaker.setLast_name(row[14]);
			speaker.setGcm_reg_id(row[15]);
			speaker.setMobile_os(row[16]);
			speaker.setAttendee_email(row[17]);
			speaker.setAttendee_company(row[18]);
			speaker.setAttendee_designation(row[19]);
			speaker.setAttendee_phone(row[20]);
			speaker.setTotal_rating(row[21]);
			speaker.setAverage_rating(row[22]);
			speaker.setSpecific_rating(row[23]);
			speaker.setSpk_session_id(row[24]);
			speakerList.add(speaker);
		}
		return speakerList;
	}

	// Agenda and questions

	public void insertAgendaData(ArrayList<Agenda> agendaList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Agenda agenda : agendaList) {
			rows.add(new String[] { agenda.getSession_id(), agenda.getSession_name(),
					agenda.getSession_description(), agenda.getSession_start_time(),
					agenda.getSession_end_time(), agenda.getSession_date(), agenda.getEvent_id(),
					agenda.getSession_profile(), agenda.getStar(), agenda.getTotal_user(),
					agenda.getSpeaker_id(), agenda.getSpeaker_name(),
					agenda.getSpeaker_description(), agenda.getSpeaker_photo(),
					agenda.getSpeaker_profile(), agenda.getSpeaker_city(),
					agenda.getSpeaker_country(), agenda.getSpeaker_website(), agenda.getUser_id(),
					agenda.getTrack_name(), agenda.getFeedback_comment(), agenda.getRated() });
		}
		insertRows(TABLE_AGENDA, AGENDA_COLUMNS, rows);
	}

	public void clearAgendaTable() {
		clearTable(TABLE_AGENDA);
	}

	public void insertAgendaQuestionData(ArrayList<AgendaQuestions> questionList,
			SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (AgendaQuestions question : questionList) {
			// getLike goes into the liked column, eighth in AGENDA_QUESTION_COLUMNS, and
			// readAgendaQuestions reads it back from row[7].
			rows.add(new String[] { question.getId(), question.getSession_id(),
					question.getAttendee_id(), question.getEvent_id(), question.getQuestion(),
					question.getCreated_date(), question.getPvt_org_id(), question.getLike(),
					question.getTotal_likes() });
		}
		insertRows(TABLE_AGENDA_QUESTIONS, AGENDA_QUESTION_COLUMNS, rows);
	}

	public void clearAgendaQuestionTable() {
		clearTable(TABLE_AGENDA_QUESTIONS);
	}

	/** Removes one agenda session's stored questions, before the session's fresh list is stored. */
	public void clearAgendaQuestionTable(String sessionId) {
		// Deletes only the rows of that session; questions stored for other sessions stay.
		getWritableDatabase().delete(TABLE_AGENDA_QUESTIONS, "session_id = ?", new String[] { sessionId });
	}

	/**
	 * The stored sessions in the order they came, with every field the agenda screens read.
	 */
	public List<Agenda> getAgendaList() {
		List<Agenda> agendaList = new ArrayList<Agenda>();
		for (String[] row : readRows(TABLE_AGENDA, AGENDA_COLUMNS, null, null)) {
			Agenda agenda = new Agenda();
			agenda.setSession_id(row[0]);
			agenda.setSession_name(row[1]);
			agenda.setSession_description(row[2]);
			agenda.setSession_start_time(row[3]);
			agenda.setSession_end_time(row[4]);
			agenda.setSession_date(row[5]);
			agenda.setEvent_id(row[6]);
			agenda.setSession_profile(row[7]);
			agenda.setStar(row[8]);
			agenda.setTotal_user(row[9]);
			agenda.setSpeaker_id(row[10]);
			agenda.setSpeaker_name(row[11]);
			agenda.setSpeaker_description(row[12]);
			agenda.setSpeaker_photo(row[13]);
			agenda.setSpeaker_profile(row[14]);
			agenda.setSpeaker_city(row[15]);
			agenda.setSpeaker_country(row[16]);
			agenda.setSpeaker_website(row[17]);
			agenda.setUser_id(row[18]);
			agenda.setTrack_name(row[19]);
			agenda.setFeedback_comment(row[20]);
			agenda.setRated(row[21]);
			agendaList.add(agenda);
		}
		return agendaList;
	}

	public List<AgendaQuestions> getAgendaQuestionList() {
		// Every session's questions together, in storage order.
		return readAgendaQuestions(null, null);
	}

	/**
	 * The questions asked on one agenda session (its session_id).
	 */
	public List<AgendaQuestions> getAgendaQuestionListId(String sessionId) {
		return readAgendaQuestions("session_id = ?", new String[] { sessionId });
	}

	/**
	 * Shared by the full list and the per-session read; a null selection reads every row.
	 */
	private List<AgendaQuestions> readAgendaQuestions(String selection, String[] selectionArgs) {
		List<AgendaQuestions> questionList = new ArrayList<AgendaQuestions>();
		for (String[] row : readRows(TABLE_AGENDA_QUESTIONS, AGENDA_QUESTION_COLUMNS, selection,
				selectionArgs)) {
			AgendaQuestions question = new AgendaQuestions();
			question.setId(row[0]);
			question.setSession_id(row[1]);
			question.setAttendee_id(row[2]);
			question.setEvent_id(row[3]);
			question.setQuestion(row[4]);
			question.setCreated_date(row[5]);
			question.setPvt_org_id(row[6]);
			question.setLike(row[7]);
			question.setTotal_likes(row[8]);
			questionList.add(question);
		}
		return questionList;
	}

	public void insertQuestionData(ArrayList<Question> questionList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Question question : questionList) {
			rows.add(new String[] { question.getId(), question.getSpeaker_id(),
					question.getQuestion(), question.getLike(), question.getTotal_likes(),
					question.getCreated(), question.getAttendee_name(),
					question.getAttendee_designation() });
		}
		// Appends; clearSpeakerQuestionTable must run first to replace the stored questions.
		insertRows(TABLE_SPEAKER_QUESTIONS, SPEAKER_QUESTION_COLUMNS, rows);
	}

	public void clearSpeakerQuestionTable() {
		clearTable(TABLE_SPEAKER_QUESTIONS);
	}

	/**
	 * The questions asked to one speaker (a speaker's attendee_id).
	 */
	public List<Question> getSpeakerQuestionListId(String speakerId) {
		List<Question> questionList = new ArrayList<Question>();
		// Exact text match on speaker_id, so "12" and "012" count as different speakers.
		for (String[] row : readRows(TABLE_SPEAKER_QUESTIONS, SPEAKER_QUESTION_COLUMNS,
				"speaker_id = ?", new String[] { speakerId })) {
			Question question = new Question();
			question.setId(row[0]);
			question.setSpeaker_id(row[1]);
			question.setQuestion(row[2]);
			question.setLike(row[3]);
			question.setTotal_likes(row[4]);
			question.setCreated(row[5]);
			question.setAttendee_name(row[6]);
			question.setAttendee_designation(row[7]);
			questionList.add(question);
		}
		return questionList;
	}

	public void insertQuestionSpeakerData(ArrayList<QuestionSpeakerList> speakerList,
			SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (QuestionSpeakerList speaker : speakerList) {
			rows.add(new String[] { speaker.getSpeaker_id(), speaker.getSpeaker_name() });
		}
		// The question_speakers table has no clear method of its own; only clearAllTables empties
		// it, so repeated calls here append.
		insertRows(TABLE_QUESTION_SPEAKERS, QUESTION_SPEAKER_COLUMNS, rows);
	}

	public List<QuestionSpeakerList> getQuestionSpeakerList() {
		List<QuestionSpeakerList> speakerList = new ArrayList<QuestionSpeakerList>();
		for (String[] row : readRows(TABLE_QUESTION_SPEAKERS, QUESTION_SPEAKER_COLUMNS, null,
				null)) {
			QuestionSpeakerList speaker = new QuestionSpeakerList();
			speaker.setSpeaker_id(row[0]);
			speaker.setSpeaker_name(row[1]);
			speakerList.add(speaker);
		}
		return speakerList;
	}

	// Notifications, wall, comments

	public void insertUserNotificationData(ArrayList<UserNotifications> notificationList,
			SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (UserNotifications notification : notificationList) {
			rows.add(new String[] { notification.getNotification_type(),
					notification.getNotification_content(), notification.getNotification_date(),
					notification.getNotification_post_id(), notification.getOrganizer_name(),
					notification.getOrganizer_photo(), notification.getAttendee_id(),
					notification.getAttendee_name(), notification.getPhoto(),
					notification.getDesignation(), notification.getObject_type() });
		}
		// user_notifications has no clear method of its own either; only clearAllTables empties
		// it, so each call adds to the stored notifications.
		insertRows(TABLE_USER_NOTIFICATIONS, USER_NOTIFICATION_COLUMNS, rows);
	}

	/**
	 * The user's notifications, in the order they were stored.
	 */
	public List<UserNotifications> getUserNotifications() {
		List<UserNotifications> notificationList = new ArrayList<UserNotifications>();
		for (String[] row : readRows(TABLE_USER_NOTIFICATIONS, USER_NOTIFICATION_COLUMNS, null,
				null)) {
			UserNotifications notification = new UserNotifications();
			notification.setNotification_type(row[0]);
			notification.setNotification_content(row[1]);
			notification.setNotification_date(row[2]);
			notification.setNotification_post_id(row[3]);
			notification.setOrganizer_name(row[4]);
			notification.setOrganizer_photo(row[5]);
			notification.setAttendee_id(row[6]);
			notification.setAttendee_name(row[7]);
			notification.setPhoto(row[8]);
			notification.setDesignation(row[9]);
			notification.setObject_type(row[10]);
			notificationList.add(notification);
		}
		return notificationList;
	}

	public void insertWallNotificationData(ArrayList<WallNotifications> wallList,
			SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (WallNotifications wall : wallList) {
			// getTotalLikes and getTotalComment go to total_likes and total_comment; the getter
			// order must follow WALL_NOTIFICATION_COLUMNS exactly.
			rows.add(new String[] { wall.getNotification_id(), wall.getNotification_type(),
					wall.getNotification_content(), wall.getNotification_date(),
					wall.getImage_status(), wall.getThumb_image(), wall.getTotalLikes(),
					wall.getTotalComment(), wall.getLike(), wall.getType_of_user(),
					wall.getObject_id(), wall.getObject_type(), wall.getAttendee_name(),
					wall.getFirst_name(), wall.getLast_name(), wall.getPhoto(),
					wall.getDesignation(), wall.getCompany_name(), wall.getDescription(),
					wall.getSubject_id(), wall.getSubject_type(), wall.getReceiver_first_name(),
					wall.getReceiver_last_name(), wall.getReceiver_designation(),
					wall.getReceiver_company_name() });
		}
		insertRows(TABLE_WALL_NOTIFICATIONS, WALL_NOTIFICATION_COLUMNS, rows);
	}

	public void clearWallNotifcationTable() {
		clearTable(TABLE_WALL_NOTIFICATIONS);
	}

	public List<WallNotifications> getWallNotifications() {
		List<WallNotifications> wallList = new ArrayList<WallNotifications>();
		for (String[] row : readRows(TABLE_WALL_NOTIFICATIONS, WALL_NOTIFICATION_COLUMNS, null,
				null)) {
			WallNotifications wall = new WallNotifications();
			wall.setNotification_id(row[0]);
			wall.setNotification_type(row[1]);
			wall.setNotification_content(row[2]);
			wall.setNotification_date(row[3]);
			wall.setImage_status(row[4]);
			wall.setThumb_image(row[5]);
			// row[6] and row[7] are total_likes and total_comment, restored into the camel-case
			// fields.
			wall.setTotalLikes(row[6]);
			wall.setTotalComment(row[7]);
			wall.setLike(row[8]);
			wall.setType_of_user(row[9]);
			wall.setObject_id(row[10]);
			wall.setObject_type(row[11]);
			wall.setAttendee_name(row[12]);
			wall.setFirst_name(row[13]);
			wall.setLast_name(row[14]);
			wall.setPhoto(row[15]);
			wall.setDesignation(row[16]);
			wall.setCompany_name(row[17]);
			wall.setDescription(row[18]);
			wall.setSubject_id(row[19]);
			wall.setSubject_type(row[20]);
			wall.setReceiver_first_name(row[21]);
			wall.setReceiver_last_name(row[22]);
			wall.setReceiver_designation(row[23]);
			wall.setReceiver_company_name(row[24]);
			wallList.add(wall);
		}
		return wallList;
	}

	public void insertWallCommentData(ArrayList<WallCommentNotifications> commentList,
			SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (WallCommentNotifications comment : commentList) {
			rows.add(new String[] { comment.getComment_id(), comment.getNotification_id(),
					comment.getComment(), comment.getUser_type(), comment.getAttendee_id(),
					comment.getEvent_id(), comment.getCreated(), comment.getPhoto(),
					comment.getName() });
		}
		insertRows(TABLE_WALL_COMMENTS, WALL_COMMENT_COLUMNS, rows);
	}

	public void clearWallCommentTable() {
		clearTable(TABLE_WALL_COMMENTS);
	}

	/**
	 * Every comment; the caller keeps those of one post (notification_id).
	 */
	public List<WallCommentNotifications> getCommentList() {
		List<WallCommentNotifications> commentList = new ArrayList<WallCommentNotifications>();
		// All comments of all posts, in storage order; an empty list when none are stored.
		for (String[] row : readRows(TABLE_WALL_COMMENTS, WALL_COMMENT_COLUMNS, null, null)) {
			WallCommentNotifications comment = new WallCommentNotifications();
			comment.setComment_id(row[0]);
			comment.setNotification_id(row[1]);
			comment.setComment(row[2]);
			comment.setUser_type(row[3]);
			comment.setAttendee_id(row[4]);
			comment.setEvent_id(row[5]);
			comment.setCreated(row[6]);
			comment.setPhoto(row[7]);
			comment.setName(row[8]);
			commentList.add(comment);
		}
		return commentList;
	}

	// Polls, media, surveys, bookmarks

	public void insertPollData(ArrayList<LivePoll> pollList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (LivePoll poll : pollList) {
			// The polls table has no clear method of its own; only clearAllTables empties it, so
			// repeated calls append.
			rows.add(new String[] { poll.getId(), poll.getName(), poll.getUrl() });
		}
		insertRows(TABLE_POLLS, POLL_COLUMNS, rows);
	}

	public List<LivePoll> getPollList() {
		List<LivePoll> pollList = new ArrayList<LivePoll>();
		for (String[] row : readRows(TABLE_POLLS, POLL_COLUMNS, null, null)) {
			LivePoll poll = new LivePoll();
			poll.setId(row[0]);
			poll.setName(row[1]);
			poll.setUrl(row[2]);
			pollList.add(poll);
		}
		return pollList;
	}

	public void insertVideoData(ArrayList<Video> videoList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Video video : videoList) {
			// The title is stored in the name column and read back from row[0].
			rows.add(new String[] { video.getVideoTitle(), video.getVideo_url() });
		}
		insertRows(TABLE_VIDEOS, VIDEO_COLUMNS, rows);
	}

	public void clearVideoTable() {
		clearTable(TABLE_VIDEOS);
	}

	public List<Video> getVideoList() {
		List<Video> videoList = new ArrayList<Video>();
		for (String[] row : readRows(TABLE_VIDEOS, VIDEO_COLUMNS, null, null)) {
			Video video = new Video();
			video.setVideoTitle(row[0]);
			video.setVideo_url(row[1]);
			videoList.add(video);
		}
		return videoList;
	}

	public void insertGalleryData(ArrayList<Gallery> galleryList, SQLiteDatabase db) {
		// Passes the table name so gallery and travel share one write path and one column layout.
		insertGalleryRows(TABLE_GALLERY, galleryList);
	}

	public void clearGalleryTable() {
		clearTable(TABLE_GALLERY);
	}

	public List<Gallery> getGalleryList() {
		return readGallery(TABLE_GALLERY);
	}

	/**
	 * Travel documents are name and file pairs like gallery images, kept in their own table.
	 */
	public void insertTravelData(List<Gallery> travelList, SQLiteDatabase db) {
		insertGalleryRows(TABLE_TRAVEL, travelList);
	}

	public void clearTravel() {
		clearTable(TABLE_TRAVEL);
	}

	public List<Gallery> getTravelList() {
		return readGallery(TABLE_TRAVEL);
	}

	/**
	 * Flattens each Gallery into {name, file_name}; the table argument picks gallery or travel.
	 */
	private void insertGalleryRows(String table, List<Gallery> galleryList) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Gallery gallery : galleryList) {
			rows.add(new String[] { gallery.getName(), gallery.getFile_name() });
		}
		insertRows(table, GALLERY_COLUMNS, rows);
	}

	/**
	 * Reads name and file_name from whichever table is given, in storage order.
	 */
	private List<Gallery> readGallery(String table) {
		List<Gallery> galleryList = new ArrayList<Gallery>();
		for (String[] row : readRows(table, GALLERY_COLUMNS, null, null)) {
			Gallery gallery = new Gallery();
			gallery.setName(row[0]);
			gallery.setFile_name(row[1]);
			galleryList.add(gallery);
		}
		return galleryList;
	}

	public void insertSurveyData(ArrayList<Survey> surveyList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Survey survey : surveyList) {
			rows.add(new String[] { survey.getSurvey_id(), survey.getSurvey_name(),
					survey.getSurvey_url(), survey.getSurvey_event_id() });
		}
		insertRows(TABLE_SURVEYS, SURVEY_COLUMNS, rows);
	}

	public void clearSurveyTable() {
		clearTable(TABLE_SURVEYS);
	}

	public List<Survey> getSurveyList() {
		List<Survey> surveyList = new ArrayList<Survey>();
		for (String[] row : readRows(TABLE_SURVEYS, SURVEY_COLUMNS, null, null)) {
			Survey survey = new Survey();
			survey.setSurvey_id(row[0]);
			survey.setSurvey_name(row[1]);
			survey.setSurvey_url(row[2]);
			survey.setSurvey_event_id(row[3]);
			surveyList.add(survey);
		}
		return surveyList;
	}

	public void insertBookmarkedInfo(ArrayList<Bookmarked> bookmarkList, SQLiteDatabase db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Bookmarked bookmark : bookmarkList) {
			// Fifteen values in BOOKMARK_COLUMNS order, from user_id at 0 to phone at 14, mirrored
			// by getBookmarkedList.
			rows.add(new String[] { bookmark.getUser_id(), bookmark.getAttendee_id(),
					bookmark.getFirst_name(), bookmark.getLast_name(), bookmark.getType_of_user(),
					bookmark.getTarget_id(), bookmark.getAttendee_type(), bookmark.getName(),
					bookmark.getAttendee_image(), bookmark.getDescription(),
					bookmark.getAttendee_city(), bookmark.getAttendee_country(),
					bookmark.getCompany_name(), bookmark.getDesignation(), bookmark.getPhone() });
		}
		insertRows(TABLE_BOOKMARKS, BOOKMARK_COLUMNS, rows);
	}

	public void clearBookmarkTable() {
		clearTable(TABLE_BOOKMARKS);
	}

	/**
	 * The saved profiles, in the order they were stored.
	 */
	public List<Bookmarked> getBookmarkedList() {
		List<Bookmarked> bookmarkList = new ArrayList<Bookmarked>();
		for (String[] row : readRows(TABLE_BOOKMARKS, BOOKMARK_COLUMNS, null, null)) {
			Bookmarked bookmark = new Bookmarked();
			bookmark.setUser_id(row[0]);
			bookmark.setAttendee_id(row[1]);
			bookmark.setFirst_name(row[2]);
			bookmark.setLast_name(row[3]);
			bookmark.setType_of_user(row[4]);
			bookmark.setTarget_id(row[5]);
			bookmark.setAttendee_type(row[6]);
			bookmark.setName(row[7]);
			bookmark.setAttendee_image(row[8]);
			bookmark.setDescription(row[9]);
			bookmark.setAttendee_city(row[10]);
			bookmark.setAttendee_country(row[11]);
			bookmark.setCompany_name(row[12]);
			bookmark.setDesignation(row[13]);
			bookmark.setPhone(row[14]);
			bookmarkList.add(bookmark);
		}
		return bookmarkList;
	}
}
