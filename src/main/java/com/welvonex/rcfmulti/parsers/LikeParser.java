/*
 * Turns a JSON response listing attendees who liked a post into WallLikeNotifications objects,
 * reading "attendee_name" and "attendee_image" from each element of the "attendee_list" array.
 * Values are copied only when they are not the empty string. The parsed object, the array, the
 * current item and the result list are instance fields that each call replaces.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.WallLikeNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeParser {

    JSONObject jsonObj = null;
    JSONArray jsonLikeUserData = null;

    private static final String TAG_LIKE_USER_DATA = "attendee_list";
    WallLikeNotifications wallLikeNotifications;
    ArrayList<WallLikeNotifications> wallLikeList;


    /**
     * A null input logs an error and returns an empty list; otherwise items follow the array
     * order.
     */
    public ArrayList<WallLikeNotifications> wallLike_Parser(String jsonStr) {

        // creating new arraylist
        wallLikeList = new ArrayList<WallLikeNotifications>();
        if (jsonStr != null) {

            try {
                jsonObj = new JSONObject(jsonStr);

                // If the key is absent or not an array a JSONException jumps to the catch, leaving
                // the list empty.
                jsonLikeUserData = jsonObj.getJSONArray(TAG_LIKE_USER_DATA);

                // looping through all attendees who liked
                for (int i = 0; i < jsonLikeUserData.length(); i++) {
                    JSONObject jsonObject = jsonLikeUserData.getJSONObject(i);

                    wallLikeNotifications = new WallLikeNotifications();

                    // A missing key throws and ends the loop with only earlier attendees kept;
                    // e.g. if the third lacks "attendee_image", two are returned.
                    String attendee_name = jsonObject.getString("attendee_name");
                    // A name is copied only when it is not the empty string; an empty one leaves
                    // the field unset.
                    if (!attendee_name.equalsIgnoreCase("") && !attendee_name.equalsIgnoreCase(null)) {
                        wallLikeNotifications.setAttendee_name(attendee_name);
                    }

                    String attendee_image = jsonObject.getString("attendee_image");
                    if (!attendee_image.equalsIgnoreCase("") && !attendee_image.equalsIgnoreCase(null)) {
                        wallLikeNotifications.setAttendee_image(attendee_image);
                    }


                    // Added after both fields are read, so an element that throws is never listed.
                    wallLikeList.add(wallLikeNotifications);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return wallLikeList;
    }

}
