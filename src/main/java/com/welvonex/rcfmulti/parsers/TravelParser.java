package com.welvonex.rcfmulti.parsers;

import com.welvonex.rcfmulti.data.Gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "travel_list" array into a list of Gallery items (travel documents). The items have
 * the gallery's keys (name, file_name), so the array is handed to GalleryParser under its key.
 */
public class TravelParser extends GalleryParser {

	private static final String TAG_TRAVEL_LIST = "travel_list";
	private static final String TAG_GALLERY_LIST = "gallery_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing "travel_list".
	 */
	@Override
	public ArrayList<Gallery> Gallery_Parser(String jsonStr) {

		// Stays null for a null reply, and super then receives null as its input.
		String galleryJson = null;

		if (jsonStr != null) {
			try {
				JSONArray travel_list = new JSONObject(jsonStr).getJSONArray(TAG_TRAVEL_LIST);
				// For example {"travel_list":[a,b]} becomes {"gallery_list":[a,b]}, and the items
				// themselves pass through unchanged.
				galleryJson = new JSONObject().put(TAG_GALLERY_LIST, travel_list).toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return new ArrayList<Gallery>();
			}
		}
		return super.Gallery_Parser(galleryJson);
	}
}
