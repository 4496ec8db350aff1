package com.welvonex.rcfmulti.data;

/**
 * One row of the navigation drawer: a screen's name and icon, or the profile header row.
 */
public class DrawerItemNav {

	private String itemName;
	private int imgResID;
	/**
	 * When true, the row is the profile header rather than a screen entry.
	 */
	private boolean isProfile;

	/**
	 * All values are fixed here; the class has no setters.
	 */
	public DrawerItemNav(String itemName, int imgResID, boolean isProfile) {
		this.itemName = itemName;
		this.imgResID = imgResID;
		this.isProfile = isProfile;
	}

	public String getItemName() {
		return itemName;
	}

	/**
	 * A drawable resource id.
	 */
	public int getImgResID() {
		return imgResID;
	}

	public boolean isProfile() {
		return isProfile;
	}
}
