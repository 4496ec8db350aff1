/*
 * Holds the logged-in user's record as 24 text fields. DBHelper.insertUserData writes them in
 * declaration order as the single row of user_profile, and getUserProfile sets them back by index,
 * so the field order, USER_COLUMNS and both methods must change together. A profile read when
 * nothing is stored has every field null.
 */
package com.welvonex.rcfmulti.data;

/**
 * The logged-in user's profile and access token, with room details and the top-management flag.
 */
public class UserProfile {

	/**
	 * Position 0 in USER_COLUMNS and in getUserProfile's row array; that index ties the field, the
	 * column and the setter call together.
	 */
	private String attendee_id;
	/**
	 * Saved with the rest of the row and returned by getUserProfile; insertUserData with another
	 * profile, or clearAllTables, removes it from the store.
	 */
	private String api_access_token;
	private String email;
	private String password;
	private String gcm_reg_id;
	private String mobile_os;
	/**
	 * Kept apart from attendee_id in its own column; neither value is derived from the other here.
	 */
	private String user_id;
	private String first_name;
	private String last_name;
	private String company_name;
	private String designation;
	private String photo;
	private String description;
	private String city;
	private String country;
	private String attendee_mobile;
	private String attendee_status;
	private String attendee_passcode;
	private String attendee_type;
	private String ar_number;
	/**
	 * A flag held as text, so any test against it has to compare strings; there is no boolean form
	 * in this class or in DBHelper.
	 */
	private String top_management;
	private String usr_group;
	/**
	 * Room and roommate details are single text values each; any structure inside them is left to
	 * whoever reads them.
	 */
	private String room_detail;
	private String room_mate_detail;

	public String getAttendee_id() {
		return attendee_id;
	}
	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getApi_access_token() {
		return api_access_token;
	}
	public void setApi_access_token(String api_access_token) {
		this.api_access_token = api_access_token;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getGcm_reg_id() {
		return gcm_reg_id;
	}
	public void setGcm_reg_id(String gcm_reg_id) {
		this.gcm_reg_id = gcm_reg_id;
	}

	public String getMobile_os() {
		return mobile_os;
	}
	public void setMobile_os(String mobile_os) {
		this.mobile_os = mobile_os;
	}

	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}

	public String getAttendee_mobile() {
		return attendee_mobile;
	}
	public void setAttendee_mobile(String attendee_mobile) {
		this.attendee_mobile = attendee_mobile;
	}

	public String getAttendee_status() {
		return attendee_status;
	}
	public void setAttendee_status(String attendee_status) {
		this.attendee_status = attendee_status;
	}

	public String getAttendee_passcode() {
		return attendee_passcode;
	}
	public void setAttendee_passcode(String attendee_passcode) {
		this.attendee_passcode = attendee_passcode;
	}

	public String getAttendee_type() {
		return attendee_type;
	}
	public void setAttendee_type(String attendee_type) {
		this.attendee_type = attendee_type;
	}

	public String getAr_number() {
		return ar_number;
	}
	public void setAr_number(String ar_number) {
		this.ar_number = ar_number;
	}

	public String getTop_management() {
		return top_management;
	}
	public void setTop_management(String top_management) {
		this.top_management = top_management;
	}

	public String getUsr_group() {
		return usr_group;
	}
	public void setUsr_group(String usr_group) {
		this.usr_group = usr_group;
	}

	public String getRoom_detail() {
		return room_detail;
	}
	public void setRoom_detail(String room_detail) {
		this.room_detail = room_detail;
	}

	public String getRoom_mate_detail() {
		return room_mate_detail;
	}
	public void setRoom_mate_detail(String room_mate_detail) {
		this.room_mate_detail = room_mate_detail;
	}
}
