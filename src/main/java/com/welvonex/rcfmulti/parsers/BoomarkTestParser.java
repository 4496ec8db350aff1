/*
 * Parses a JSON response whose "saved_profile" array holds saved profiles, copying fifteen string
 * fields from each element into a new Bookmarked and returning them in array order. It reads the
 * same keys as BookmarksParser, so both feed the same Bookmarked type. Each element needs every
 * key, since each is read with getString and a missing one stops the parse. Parse state and the
 * result list live in instance fields that each call replaces.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Bookmarked;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoomarkTestParser {

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray bookmark_list = null;

    /**
     * Array key read from the top-level object; a response without it yields an empty list.
     */
    private static final String TAG_BOOKMARK_LIST = "saved_profile";
    Bookmarked bookmarks;
    ArrayList<Bookmarked> bookmarksList;


    /**
     * Reads entries from index 0 upward and returns them in the same order. A null input logs an
     * error under the "ServiceHandler" tag and returns an empty list instead of throwing.
     */
    public ArrayList<Bookmarked> BookmarksInfo_Parser(String jsonStr) {

        // creating new arraylist
        bookmarksList = new ArrayList<Bookmarked>();

        if (jsonStr != null) {

            try {
                jsonObj = new JSONObject(jsonStr);

                // A JSONException here, when the key is absent or its value is not an array, jumps
                // to the catch before any entry is built.
                bookmark_list = jsonObj.getJSONArray(TAG_BOOKMARK_LIST);

                // looping through all saved profiles
                for (int i = 0; i < bookmark_list.length(); i++) {
                    JSONObject jsonObject = bookmark_list.getJSONObject(i);

                    // Built fresh for each element because the bookmarks field is shared across
                    // iterations; one reused object would make every slot show the last profile.
                    bookmarks = new Bookmarked();

                    // A missing key makes getString throw, which ends the whole loop; with five
                    // elements where the second lacks "user_id", only the first is returned.
                    String user_id = jsonObject.getString("user_id");
                    // Values are copied only when non-empty; an empty string leaves that field
                    // unset on the Bookmarked, and the same holds for each key below.
                    if (user_id != null && user_id.length() > 0) {
                        bookmarks.setUser_id(user_id);
                    }
                    String first_name = jsonObject.getString("first_name");
                    if (first_name != null & first_name.length() > 0) {
                        bookmarks.setFirst_name(first_name);
                    }
                    String last_name = jsonObject.getString("last_name");
                    if (last_name != null && last_name.length() > 0) {
                        bookmarks.setLast_name(last_name);
                    }
                    String type_of_user = jsonObject.getString("type_of_user");
                    if (type_of_user != null && type_of_user.length() > 0) {
                        bookmarks.setType_of_user(type_of_user);
                    }
                    String target_id = jsonObject.getString("target_id");
                    if (target_id != null && target_id.length() > 0) {
                        bookmarks.setTarget_id(target_id);
                    }
                    String attendee_type = jsonObject.getString("attendee_type");
                    if (attendee_type != null && attendee_type.length() > 0) {
                        bookmarks.setAttendee_type(attendee_type);
                    }


                    // "name" is kept separately from first_name and last_name and stored as
                    // received.
                    String name = jsonObject.getString("name");
                    if (name != null && name.length() > 0) {
                        bookmarks.setName(name);
                    }

                    String attendee_image = jsonObject.getString("attendee_image");
                    if (attendee_image != null && attendee_image.length() > 0) {
                        bookmarks.setAttendee_image(attendee_image);
                    }
                    String description = jsonObject.getString("description");
                    if (description != null && description.length() > 0) {
                        bookmarks.setDescription(description);
                    }

                    String attendee_city = jsonObject.getString("attendee_city");
                    if (attendee_city != null && attendee_city.length() > 0) {
                        bookmarks.setAttendee_city(attendee_city);
                    }

                    String attendee_country = jsonObject.getString("attendee_country");
                    if (attendee_country != null && attendee_country.length() > 0) {
                        bookmarks.setAttendee_country(attendee_country);
                    }

                    String company_name = jsonObject.getString("company_name");
                    if (company_name != null && company_name.length() > 0) {
                        bookmarks.setCompany_name(company_name);
                    }

                    String designation = jsonObject.getString("designation");
                    if (designation != null && designation.length() > 0) {
                        bookmarks.setDesignation(designation);
                    }

                    String phone = jsonObject.getString("phone");
                    if (phone != null && phone.length() > 0) {
                        bookmarks.setPhone(phone);
                    }

                    String attendee_id = jsonObject.getString("attendee_id");
                    if (attendee_id != null && attendee_id.length() > 0) {
                        bookmarks.setAttendee_id(attendee_id);
                    }


                    // Appended only once every field is read, so a partly read element is never in
                    // the list.
                    bookmarksList.add(bookmarks);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        // The list handed back is the one in bookmarksList; each new call assigns a fresh list, so
        // earlier results stay as they were.
        return bookmarksList;
    }


}
