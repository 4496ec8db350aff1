/*
 * Holds one question as eight text fields, with no logic of its own. DBHelper.insertQuestionData
 * writes them to the speaker_questions table in declaration order, and getSpeakerQuestionListId
 * rebuilds objects from the same positions, so a new field needs a column, an array slot and a
 * setter call there.
 */
package com.welvonex.rcfmulti.data;

/**
 * A question asked to a speaker, with the asker, its like count and the speaker's id.
 */
public class Question {

	private String id;
	private String speaker_id;
	private String question;
	private String like;
	/**
	 * A count kept as text; neither this class nor DBHelper parses it, so any string or null goes
	 * in and comes back unchanged.
	 */
	private String total_likes;
	private String created;
	private String attendee_name;
	private String attendee_designation;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getSpeaker_id() {
		return speaker_id;
	}
	public void setSpeaker_id(String speaker_id) {
		this.speaker_id = speaker_id;
	}

	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}

	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}

	public String getTotal_likes() {
		return total_likes;
	}
	public void setTotal_likes(String total_likes) {
		this.total_likes = total_likes;
	}

	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}

	public String getAttendee_name() {
		return attendee_name;
	}
	public void setAttendee_name(String attendee_name) {
		this.attendee_name = attendee_name;
	}

	public String getAttendee_designation() {
		return attendee_designation;
	}
	public void setAttendee_designation(String attendee_designation) {
		this.attendee_designation = attendee_designation;
	}
}
