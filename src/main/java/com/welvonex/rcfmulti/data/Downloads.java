package com.welvonex.rcfmulti.data;

/**
 * One downloadable file of an event, with its display name.
 */
public class Downloads {

	/**
	 * event_id is write-only here; only file_name and name can be read back.
	 */
	private String event_id;
	private String file_name;
	private String name;

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
