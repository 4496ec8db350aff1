/*
 * Holds one agenda session with a copy of its speaker's details and the user's rating and
 * feedback. All values are plain String fields with getters and setters and no logic. Because
 * every field is a String, an instance can go through Java serialization as is.
 */
package com.welvonex.rcfmulti.data;

import java.io.Serializable;

/**
 * Serializable agenda session, with its speaker, the user's rating (star) and feedback comment.
 */
public class Agenda implements Serializable {

	/**
	 * Change only when the field layout changes on purpose.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, ids and counts included, and stays null until its setter is called.
	 */
	private String session_id;
	private String session_name;
	private String session_description;
	/**
	 * Start time, end time and date are kept as separate unparsed strings, so any ordering or
	 * comparison has to parse them first.
	 */
	private String session_start_time;
	private String session_end_time;
	private String session_date;
	private String event_id;
	private String session_profile;
	/**
	 * The rating is text, so numeric use needs parsing.
	 */
	private String star;
	/**
	 * A count held as text.
	 */
	private String total_user;
	/**
	 * The speaker fields are copied values, not a link to a speaker object, so changing one here
	 * touches no other record.
	 */
	private String speaker_id;
	private String speaker_name;
	private String speaker_description;
	private String speaker_photo;
	private String speaker_profile;
	private String speaker_city;
	private String speaker_country;
	private String speaker_website;
	private String user_id;
	private String track_name;
	/**
	 * The feedback text and the rated flag sit beside star; nothing here keeps them consistent
	 * with each other.
	 */
	private String feedback_comment;
	private String rated;

	/**
	 * Getters return the stored reference, possibly null.
	 */
	public String getSession_id() {
		return session_id;
	}
	/**
	 * Setters store their argument unchecked; null and empty strings are accepted.
	 */
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getSession_name() {
		return session_name;
	}
	public void setSession_name(String session_name) {
		this.session_name = session_name;
	}

	public String getSession_description() {
		return session_description;
	}
	public void setSession_description(String session_description) {
		this.session_description = session_description;
	}

	public String getSession_start_time() {
		return session_start_time;
	}
	public void setSession_start_time(String session_start_time) {
		this.session_start_time = session_start_time;
	}

	public String getSession_end_time() {
		return session_end_time;
	}
	public void setSession_end_time(String session_end_time) {
		this.session_end_time = session_end_time;
	}

	public String getSession_date() {
		return session_date;
	}
	public void setSession_date(String session_date) {
		this.session_date = session_date;
	}

	public String getEvent_id() {
		return event_id;
	}
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getSession_profile() {
		return session_profile;
	}
	public void setSession_profile(String session_profile) {
		this.session_profile = session_profile;
	}

	/**
	 * Returns the rating text exactly as set, with no default when unset.
	 */
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}

	public String getTotal_user() {
		return total_user;
	}
	public void setTotal_user(String total_user) {
		this.total_user = total_user;
	}

	public String getSpeaker_id() {
		return speaker_id;
	}
	public void setSpeaker_id(String speaker_id) {
		this.speaker_id = speaker_id;
	}

	public String getSpeaker_name() {
		return speaker_name;
	}
	public void setSpeaker_name(String speaker_name) {
		this.speaker_name = speaker_name;
	}

	public String getSpeaker_description() {
		return speaker_description;
	}
	public void setSpeaker_description(String speaker_description) {
		this.speaker_description = speaker_description;
	}

	public String getSpeaker_photo() {
		return speaker_photo;
	}
	public void setSpeaker_photo(String speaker_photo) {
		this.speaker_photo = speaker_photo;
	}

	public String getSpeaker_profile() {
		return speaker_profile;
	}
	public void setSpeaker_profile(String speaker_profile) {
		this.speaker_profile = speaker_profile;
	}

	public String getSpeaker_city() {
		return speaker_city;
	}
	public void setSpeaker_city(String speaker_city) {
		this.speaker_city = speaker_city;
	}

	public String getSpeaker_country() {
		return speaker_country;
	}
	public void setSpeaker_country(String speaker_country) {
		this.speaker_country = speaker_country;
	}

	public String getSpeaker_website() {
		return speaker_website;
	}
	public void setSpeaker_website(String speaker_website) {
		this.speaker_website = speaker_website;
	}

	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTrack_name() {
		return track_name;
	}
	public void setTrack_name(String track_name) {
		this.track_name = track_name;
	}

	public String getFeedback_comment() {
		return feedback_comment;
	}
	/**
	 * Accepts any text, with no length check.
	 */
	public void setFeedback_comment(String feedback_comment) {
		this.feedback_comment = feedback_comment;
	}

	public String getRated() {
		return rated;
	}
	/**
	 * Stores rated unchecked; it is not derived from star.
	 */
	public void setRated(String rated) {
		this.rated = rated;
	}
}
