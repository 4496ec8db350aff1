/*
 * Holds the full details of one event as String fields with getters and setters. Nothing is parsed
 * or validated, so callers convert values such as coordinates and dates themselves.
 */
package com.welvonex.rcfmulti.data;

/**
 * Details of an event: dates, place, contact and map position (latitude and longitude as text).
 */
public class Events {

	/**
	 * All fields begin null.
	 */
	private String event_id;
	private String event_name;
	private String event_description;
	/**
	 * Start and end dates are kept as the raw strings set on the object.
	 */
	private String event_start;
	private String event_end;
	private String event_city;
	/**
	 * Contact email and website are stored unchecked and may be empty.
	 */
	private String contact_email;
	private String website;
	private String event_location;
	/**
	 * A value such as "12.97" must go through Double.parseDouble before use, and an empty or null
	 * value fails there.
	 */
	private String event_latitude;
	private String event_longitude;
	private String event_logo;

	public String getEvent_id() {
		return event_id;
	}
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getEvent_name() {
		return event_name;
	}
	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}

	public String getEvent_description() {
		return event_description;
	}
	public void setEvent_description(String event_description) {
		this.event_description = event_description;
	}

	public String getEvent_start() {
		return event_start;
	}
	public void setEvent_start(String event_start) {
		this.event_start = event_start;
	}

	public String getEvent_end() {
		return event_end;
	}
	public void setEvent_end(String event_end) {
		this.event_end = event_end;
	}

	public String getEvent_city() {
		return event_city;
	}
	public void setEvent_city(String event_city) {
		this.event_city = event_city;
	}

	public String getContact_email() {
		return contact_email;
	}
	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}

	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}

	public String getEvent_location() {
		return event_location;
	}
	public void setEvent_location(String event_location) {
		this.event_location = event_location;
	}

	/**
	 * Returned exactly as set, possibly null.
	 */
	public String getEvent_latitude() {
		return event_latitude;
	}
	public void setEvent_latitude(String event_latitude) {
		this.event_latitude = event_latitude;
	}

	public String getEvent_longitude() {
		return event_longitude;
	}
	public void setEvent_longitude(String event_longitude) {
		this.event_longitude = event_longitude;
	}

	public String getEvent_logo() {
		return event_logo;
	}
	public void setEvent_logo(String event_logo) {
		this.event_logo = event_logo;
	}
}
