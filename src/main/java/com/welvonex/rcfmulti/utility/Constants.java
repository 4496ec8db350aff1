package com.welvonex.rcfmulti.utility;

/**
 * Addresses of the event web service. WEBSERVICE_URL is the app's one setting: it points at the
 * web service on this machine (the stand-in under stubs/server). The analytics endpoints in
 * AndroidManifest.xml name the same host and change with it.
 */
public class Constants {

	/**
	 * The trailing slash is required because the folders are appended without a separator.
	 */
	public static final String WEBSERVICE_URL = "http://localhost:8642/";
	/**
	 * Has no leading slash and a trailing one, so it fits between the base address and an endpoint
	 * name.
	 */
	public static final String WEBSERVICE_FOLDER = "API/event_api_call/";

	// Mixpanel project token
	public static final String PROJECT_TOKEN = "rcfmulti-project-token";

	// Folders of the files the app loads, relative to WEBSERVICE_URL
	public static final String ATTENDEE_IMAGE_URL = "uploads/attendee/";
	public static final String ORGANIZER_IMAGE_URL = "uploads/organizer/";
	public static final String EVENT_LOGO_URL = "uploads/events/logo/";
	public static final String GALLERY_IMAGE = "uploads/events/gallery/";
	public static final String STATUS_IMAGE_URL = "uploads/status/";
	public static final String STATUS_IMAGE_THUMB_URL = "uploads/status/thumb/";

	// Endpoints, relative to WEBSERVICE_URL + WEBSERVICE_FOLDER
	public static final String LOGIN_MULTI = "login_multi";
	public static final String EVENT_LOGIN = "event_login";
	public static final String SIGN_UP = "sign_up";
	public static final String EDIT_PROFILE = "edit_profile";
	/**
	 * The constant names are used as they stand; the values are the endpoint names, and several
	 * differ from their constant names.
	 */
	public static final String SEPRATE_EVENT_INFO = "event_info";
	public static final String SEPRATE_ATTENDEE_LIST = "attendee_list";
	public static final String SEPRATE_SPEAKER_LIST = "speaker_list";
	public static final String SPEAKER_QUESTION_LIST = "speaker_question_list";
	public static final String ADD_SPEAKER_QUESTION = "add_speaker_question";
	public static final String QUESTION_UPDATE_LIKE = "question_update_like";
	public static final String AGENDA_UPDATE_LIKE = "agenda_update_like";
	public static final String AGENDA_RATING = "agenda_rating";
	public static final String AGENDA_FEEDBACK = "agenda_feedback";
	/**
	 * Points at agenda_list despite the constant's name.
	 */
	public static final String INDEPENDENT_AGENDA = "agenda_list";
	public static final String INDEPENDENT_WALL_NOTIFICATION_URL = "wall_notification_list";
	public static final String LIKE_URL = "like_post";
	public static final String POST_DELETE_URL = "delete_post";
	/**
	 * Ends with "event_id=", so the event id is appended directly, as in
	 * "comment_list?event_id=32"; further parameters need "&".
	 */
	public static final String COMMENT_URL = "comment_list?event_id=";
	public static final String POST_COMMENT = "post_comment";
	public static final String POST_WALL = "post_wall";
	public static final String WHO_LIKE_URL = "who_liked";
	public static final String GET_LIVE_LIST = "live_poll_list";
	public static final String LIVE_SUBMIT = "live_poll_submit";
	public static final String QUIZ_SUBMIT = "quiz_submit";
	public static final String GET_QUIZ_LIST = "quiz_list";
	public static final String GET_SURVEY_LIST = "survey_list";
	public static final String GALLERY_URL = "gallery_list";
	/**
	 * The endpoint name equals the array key travel_list used in replies.
	 */
	public static final String TRAVEL_GALLERY_URL = "travel_list";
	public static final String VIDEO_URL = "video_list";
	public static final String AUDIO_LIST = "audio_list";
	public static final String DOWNLOAD_LIST_URL = "download_list";
	public static final String SEND_MESSAGE = "send_message";
	public static final String SAVE_SHARE_SOCIAL = "save_share_social";
	public static final String PUSH_ANALYTICS = "push_analytics";
	public static final String SAVED_PROFILE_LIST = "saved_profile_list";
	public static final String SEPATE_LIVE_STREAMING = "live_streaming";
	public static final String ADD_ATTENDANCE = "add_attendance";
}
