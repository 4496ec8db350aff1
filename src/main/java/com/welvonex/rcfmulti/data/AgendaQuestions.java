/*
 * Carries one session question with its author, session and event ids and like data as String
 * fields with getters and setters. Unlike Agenda, it is not Serializable.
 */
package com.welvonex.rcfmulti.data;

/**
 * A question asked in an agenda session, with its like count and whether the user liked it.
 */
public class AgendaQuestions {

	/**
	 * All fields are Strings and start out null.
	 */
	private String id;
	private String session_id;
	private String attendee_id;
	private String event_id;
	private String question;
	private String created_date;
	private String pvt_org_id;
	/**
	 * like and total_likes are separate text values; setting one does not update the other.
	 */
	private String like;
	private String total_likes;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getAttendee_id() {
		return attendee_id;
	}
	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getEvent_id() {
		return event_id;
	}
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * The creation date is returned as stored, unparsed.
	 */
	public String getCreated_date() {
		return created_date;
	}
	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

	public String getPvt_org_id() {
		return pvt_org_id;
	}
	public void setPvt_org_id(String pvt_org_id) {
		this.pvt_org_id = pvt_org_id;
	}

	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}

	/**
	 * A count held as text; parse it before doing arithmetic.
	 */
	public String getTotal_likes() {
		return total_likes;
	}
	public void setTotal_likes(String total_likes) {
		this.total_likes = total_likes;
	}
}
