/*
 * Holds one event's id, name, dates, location and logo as Strings for the event picker, with
 * getters and setters and no logic.
 */
package com.welvonex.rcfmulti.data;

/**
 * One event of the user's event list, as shown in the event picker.
 */
public class EventList {

	private String event_id;
	private String name;
	/**
	 * Start and end are unparsed strings, so sorting or comparing events needs parsing.
	 */
	private String event_start;
	private String event_end;
	private String location;
	/**
	 * Stored as given, with no check.
	 */
	private String logo;

	public String getEvent_id() {
		return event_id;
	}
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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

	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
