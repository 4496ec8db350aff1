package com.welvonex.rcfmulti.data;

/**
 * A named file: a gallery image or a travel document.
 */
public class Gallery {

	/**
	 * Shared by gallery images and travel documents, so a change here affects both.
	 */
	private String name;
	private String file_name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
}
