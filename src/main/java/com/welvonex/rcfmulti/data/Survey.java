/*
 * Serializable record for one survey's id, name, URL and event id. Each accessor carries a survey_
 * prefix but reads or writes the plain field, so getSurvey_url returns url.
 */
package com.welvonex.rcfmulti.data;

import java.io.Serializable;

public class Survey implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String url;
	private String event_id;

	public String getSurvey_id() {
		return id;
	}
	public void setSurvey_id(String id) {
		this.id = id;
	}
	
	public String getSurvey_name() {
		return name;
	}
	public void setSurvey_name(String name) {
		this.name = name;
	}
	
	public String getSurvey_url() {
		return url;
	}
	public void setSurvey_url(String url) {
		this.url = url;
	}
	
	public String getSurvey_event_id() {
		return event_id;
	}
	public void setSurvey_event_id(String event_id) {
		this.event_id = event_id;
	}
}
