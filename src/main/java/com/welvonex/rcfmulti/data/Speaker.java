/*
 * Serializable record describing one speaker. It holds personal and contact details, social
 * profile links, device registration, ratings and a session id, each stored as a string behind a
 * getter and setter pair. No field has an initializer and no setter checks its input. Every getter
 * therefore returns null until its setter runs, and then returns exactly what was passed.
 */
package com.welvonex.rcfmulti.data;

import java.io.Serializable;

public class Speaker implements Serializable {
	
	/**
	 * Kept at 1, so an older serialized Speaker still reads back after compatible changes such as
	 * added fields.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Held as plain text, like every other field here.
	 */
	private String passcode;
	private String attendee_id;
	private String attendee_industry;
	private String attendee_functionality ;
	private String attendee_status;
	private String attendee_image ;
	private String attendee_location;
	private String attendee_city ;
	private String attendee_country;
	private String attendee_description ;
	private String attendee_linkdin ;
	private String attendee_facebook ;
	private String attendee_type ;
	private String first_name;
	private String last_name;
	private String gcm_reg_id;
	private String mobile_os ;
	private String attendee_email;
	private String attendee_company;
	private String attendee_designation;
	private String attendee_phone;
	/**
	 * The three ratings are strings, not numbers, so callers must parse them before any arithmetic
	 * and handle a null or non-numeric value at that point.
	 */
	private String total_rating ;
	private String average_rating;
	private String specific_rating;

	/**
	 * Declared apart from the attendee fields, and its getter and setter follow the rating
	 * accessors.
	 */
	private String spk_session_id;



	/**
	 * The getter and setter pairs read and store the fields directly, in the order the fields are
	 * declared.
	 */
	public String getPasscode() {
		return passcode;
	}
	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}	public String getAttendee_id() {
		return attendee_id;
	}
	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}
	public String getAttendee_industry() {
		return attendee_industry;
	}
	public void setAttendee_industry(String attendee_industry) {
		this.attendee_industry = attendee_industry;
	}
	public String getAttendee_functionality() {
		return attendee_functionality;
	}
	public void setAttendee_functionality(String attendee_functionality) {
		this.attendee_functionality = attendee_functionality;
	}
	public String getAttendee_status() {
		return attendee_status;
	}
	public void setAttendee_status(String attendee_status) {
		this.attendee_status = attendee_status;
	}
	public String getAttendee_image() {
		return attendee_image;
	}
	public void setAttendee_image(String attendee_image) {
		this.attendee_image = attendee_image;
	}
	public String getAttendee_location() {
		return attendee_location;
	}
	public void setAttendee_location(String attendee_location) {
		this.attendee_location = attendee_location;
	}
	public String getAttendee_city() {
		return attendee_city;
	}
	public void setAttendee_city(String attendee_city) {
		this.attendee_city = attendee_city;
	}
	public String getAttendee_country() {
		return attendee_country;
	}
	public void setAttendee_country(String attendee_country) {
		this.attendee_country = attendee_country;
	}
	public String getAttendee_description() {
		return attendee_description;
	}
	public void setAttendee_description(String attendee_description) {
		this.attendee_description = attendee_description;
	}
	public String getAttendee_linkdin() {
		return attendee_linkdin;
	}
	public void setAttendee_linkdin(String attendee_linkdin) {
		this.attendee_linkdin = attendee_linkdin;
	}
	public String getAttendee_facebook() {
		return attendee_facebook;
	}
	public void setAttendee_facebook(String attendee_facebook) {
		this.attendee_facebook = attendee_facebook;
	}
	public String getAttendee_type() {
		return attendee_type;
	}
	public void setAttendee_type(String attendee_type) {
		this.attendee_type = attendee_type;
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
	public String getAttendee_email() {
		return attendee_email;
	}
	public void setAttendee_email(String attendee_email) {
		this.attendee_email = attendee_email;
	}
	public String getAttendee_company() {
		return attendee_company;
	}
	public void setAttendee_company(String attendee_company) {
		this.attendee_company = attendee_company;
	}
	public String getAttendee_designation() {
		return attendee_designation;
	}
	public void setAttendee_designation(String attendee_designation) {
		this.attendee_designation = attendee_designation;
	}
	public String getAttendee_phone() {
		return attendee_phone;
	}
	public void setAttendee_phone(String attendee_phone) {
		this.attendee_phone = attendee_phone;
	}
	public String getTotal_rating() {
		return total_rating;
	}
	public void setTotal_rating(String total_rating) {
		this.total_rating = total_rating;
	}
	public String getAverage_rating() {
		return average_rating;
	}
	public void setAverage_rating(String average_rating) {
		this.average_rating = average_rating;
	}
	/**
	 * Returns only what setSpecific_rating stored; nothing here derives it from the other two
	 * ratings.
	 */
	public String getSpecific_rating() {
		return specific_rating;
	}
	public void setSpecific_rating(String specific_rating) {
		this.specific_rating = specific_rating;
	}


	public String getSpk_session_id() {
		return spk_session_id;
	}

	public void setSpk_session_id(String spk_session_id) {
		this.spk_session_id = spk_session_id;
	}


}
