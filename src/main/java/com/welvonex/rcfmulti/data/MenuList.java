package com.welvonex.rcfmulti.data;

/**
 * One menu entry of an event: an id, a name and a link. Nothing reads it yet.
 */
public class MenuList {

	/**
	 * Setters only: nothing stored here can be read back through this class.
	 */
	private String id;
	private String name;
	private String url;
	private String event_id;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}
}
