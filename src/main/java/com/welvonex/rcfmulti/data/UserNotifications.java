/*
 * Carries one notification as eleven text fields, with no logic of its own. DBHelper writes them
 * to the user_notifications table under the same names, in declaration order, and rebuilds objects
 * by position, so a new field needs a matching column, array slot and setter call there. Organizer
 * fields and attendee fields sit side by side, and nothing here checks which set is filled.
 */
package com.welvonex.rcfmulti.data;

/**
 * A notification for the user: a message from the organizer, or a like or comment by an attendee.
 */
public class UserNotifications {

	private String notification_type;
	private String notification_content;
	/**
	 * Date kept as whatever text arrived; nothing here or in DBHelper parses it, and notifications
	 * come back in storage order rather than sorted by this value.
	 */
	private String notification_date;
	/**
	 * Stored verbatim in its own column; the store keeps no constraint linking it to rows of the
	 * wall tables.
	 */
	private String notification_post_id;
	private String organizer_name;
	private String organizer_photo;
	private String attendee_id;
	private String attendee_name;
	/**
	 * Stored in the photo column, separate from organizer_photo; each is set and read on its own.
	 */
	private String photo;
	private String designation;
	private String object_type;

	public String getNotification_type() {
		return notification_type;
	}
	public void setNotification_type(String notification_type) {
		this.notification_type = notification_type;
	}

	public String getNotification_content() {
		return notification_content;
	}
	public void setNotification_content(String notification_content) {
		this.notification_content = notification_content;
	}

	public String getNotification_date() {
		return notification_date;
	}
	public void setNotification_date(String notification_date) {
		this.notification_date = notification_date;
	}

	public String getNotification_post_id() {
		return notification_post_id;
	}
	public void setNotification_post_id(String notification_post_id) {
		this.notification_post_id = notification_post_id;
	}

	public String getOrganizer_name() {
		return organizer_name;
	}
	public void setOrganizer_name(String organizer_name) {
		this.organizer_name = organizer_name;
	}

	public String getOrganizer_photo() {
		return organizer_photo;
	}
	public void setOrganizer_photo(String organizer_photo) {
		this.organizer_photo = organizer_photo;
	}

	public String getAttendee_id() {
		return attendee_id;
	}
	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getAttendee_name() {
		return attendee_name;
	}
	public void setAttendee_name(String attendee_name) {
		this.attendee_name = attendee_name;
	}

	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getObject_type() {
		return object_type;
	}
	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}
}
