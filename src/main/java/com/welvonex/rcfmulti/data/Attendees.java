/*
 * Holds one attendee's profile, contact and device details as String fields with plain getters and
 * setters. Every field is a String, so the class goes through Java serialization without further
 * work; serialVersionUID is fixed at 1.
 */
package com.welvonex.rcfmulti.data;

import java.io.Serializable;

/**
 * Serializable attendee record, holding profile, contact and device fields and the ar_number.
 */
public class Attendees implements Serializable {

	/**
	 * Change only when the field layout changes on purpose.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields start null; nothing here checks or normalizes them.
	 */
	private String attendee_id;
	private String passcode;
	private String attendee_image;
	private String attendee_status;
	private String attendee_location;
	private String attendee_city;
	private String attendee_country;
	private String attendee_description;
	private String attendee_type;
	/**
	 * First and last name are separate, so any full name must be joined by the caller.
	 */
	private String first_name;
	private String last_name;
	/**
	 * The device fields gcm_reg_id and mobile_os are stored as given.
	 */
	private String gcm_reg_id;
	private String mobile_os;
	/**
	 * Contact fields are not validated, so an email or phone may be empty or null.
	 */
	private String attendee_email;
	private String attendee_company;
	private String attendee_designation;
	private String attendee_phone;
	/**
	 * Stored as given, like every other field.
	 */
	private String ar_number;

	/**
	 * Getters return the stored value, or null if it was never set.
	 */
	public String getAttendee_id() {
		return attendee_id;
	}
	/**
	 * Setters assign without checks and can overwrite a value with null.
	 */
	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getPasscode() {
		return passcode;
	}
	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public String getAttendee_image() {
		return attendee_image;
	}
	public void setAttendee_image(String attendee_image) {
		this.attendee_image = attendee_image;
	}

	/**
	 * Status is free text as well.
	 */
	public String getAttendee_status() {
		return attendee_status;
	}
	public void setAttendee_status(String attendee_status) {
		this.attendee_status = attendee_status;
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

	/**
	 * attendee_type is free text; no set of allowed values is enforced here.
	 */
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

	public String getAr_number() {
		return ar_number;
	}
	public void setAr_number(String ar_number) {
		this.ar_number = ar_number;
	}
}
