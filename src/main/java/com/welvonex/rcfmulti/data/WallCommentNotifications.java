/*
 * Holds one wall comment as nine text fields, written to wall_comments in declaration order and
 * rebuilt by position. notification_id is the only field tying a comment to its post, and DBHelper
 * returns every comment, leaving the filtering on it to the caller.
 */
package com.welvonex.rcfmulti.data;

/**
 * A comment on a wall post, with the commenter's name and photo.
 */
public class WallCommentNotifications {

	private String comment_id;
	/**
	 * Matched against a post's notification_id by plain text; the store holds no constraint
	 * between the two tables.
	 */
	private String notification_id;
	private String comment;
	private String user_type;
	private String attendee_id;
	private String event_id;
	/**
	 * Creation time as received text; comments come back in storage order, not sorted by this
	 * value.
	 */
	private String created;
	private String photo;
	private String name;

	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getNotification_id() {
		return notification_id;
	}
	public void setNotification_id(String notification_id) {
		this.notification_id = notification_id;
	}

	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUser_type() {
		return user_type;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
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

	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}

	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
