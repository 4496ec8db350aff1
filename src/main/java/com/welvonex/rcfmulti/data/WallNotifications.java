/*
 * Holds one wall post as 25 text fields; being Serializable with only String fields, an instance
 * can go through Java serialization as a whole. DBHelper.insertWallNotificationData writes the
 * fields in declaration order to wall_notifications and getWallNotifications restores them by
 * position, so field order, WALL_NOTIFICATION_COLUMNS and both methods move together. Three fields
 * land under other column names: totalLikes in total_likes, totalComment in total_comment and like
 * in liked.
 */
package com.welvonex.rcfmulti.data;

import java.io.Serializable;

/**
 * Serializable wall post: its content, like and comment counts, the poster (object) and, for
 * posts about someone, the subject and receiver.
 */
public class WallNotifications implements Serializable {

	/**
	 * Change only when the field layout changes on purpose.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key a WallCommentNotifications row repeats in its own notification_id to point at this
	 * post; the store keeps no constraint between the two tables.
	 */
	private String notification_id;
	private String notification_type;
	private String notification_content;
	/**
	 * Date as received text; getWallNotifications returns posts in storage order, not sorted by
	 * this value.
	 */
	private String notification_date;
	private String image_status;
	private String thumb_image;
	/**
	 * Camel-case unlike the column it is stored in, so a rename must update the getter call in
	 * insertWallNotificationData and the setter call in getWallNotifications.
	 */
	private String totalLikes;
	private String totalComment;
	/**
	 * Read back from the ninth stored column, index 8, through setLike.
	 */
	private String like;
	private String type_of_user;
	/**
	 * object_id and object_type travel together as stored columns 10 and 11.
	 */
	private String object_id;
	private String object_type;
	/**
	 * attendee_name sits beside first_name and last_name; each is stored and returned on its own,
	 * and nothing here joins or checks them.
	 */
	private String attendee_name;
	private String first_name;
	private String last_name;
	private String photo;
	private String designation;
	private String company_name;
	private String description;
	/**
	 * Subject and receiver fields stay null when never set; null is stored as SQL NULL and comes
	 * back as null, not as an empty string.
	 */
	private String subject_id;
	private String subject_type;
	private String receiver_first_name;
	private String receiver_last_name;
	private String receiver_designation;
	private String receiver_company_name;

	public String getNotification_id() {
		return notification_id;
	}
	public void setNotification_id(String notification_id) {
		this.notification_id = notification_id;
	}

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

	public String getImage_status() {
		return image_status;
	}
	public void setImage_status(String image_status) {
		this.image_status = image_status;
	}

	public String getThumb_image() {
		return thumb_image;
	}
	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}

	public String getTotalLikes() {
		return totalLikes;
	}
	public void setTotalLikes(String totalLikes) {
		this.totalLikes = totalLikes;
	}

	public String getTotalComment() {
		return totalComment;
	}
	public void setTotalComment(String totalComment) {
		this.totalComment = totalComment;
	}

	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}

	public String getType_of_user() {
		return type_of_user;
	}
	public void setType_of_user(String type_of_user) {
		this.type_of_user = type_of_user;
	}

	public String getObject_id() {
		return object_id;
	}
	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getObject_type() {
		return object_type;
	}
	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public String getAttendee_name() {
		return attendee_name;
	}
	public void setAttendee_name(String attendee_name) {
		this.attendee_name = attendee_name;
	}

	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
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

	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getSubject_type() {
		return subject_type;
	}
	public void setSubject_type(String subject_type) {
		this.subject_type = subject_type;
	}

	public String getReceiver_first_name() {
		return receiver_first_name;
	}
	public void setReceiver_first_name(String receiver_first_name) {
		this.receiver_first_name = receiver_first_name;
	}

	public String getReceiver_last_name() {
		return receiver_last_name;
	}
	public void setReceiver_last_name(String receiver_last_name) {
		this.receiver_last_name = receiver_last_name;
	}

	public String getReceiver_designation() {
		return receiver_designation;
	}
	public void setReceiver_designation(String receiver_designation) {
		this.receiver_designation = receiver_designation;
	}

	public String getReceiver_company_name() {
		return receiver_company_name;
	}
	public void setReceiver_company_name(String receiver_company_name) {
		this.receiver_company_name = receiver_company_name;
	}
}
