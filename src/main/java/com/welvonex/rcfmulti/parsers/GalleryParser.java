/*
 * Converts a JSON response's "gallery_list" array into Gallery objects, taking each image's title
 * from "name" and its file from "file_name". An empty title is stored as a single space, while an
 * empty file name is left unset. Parse state and the result list are instance fields replaced on
 * each call.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryParser {

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray gallery_list = null;

    private static final String TAG_GALLERY_LIST = "gallery_list";
    Gallery gallery;
    ArrayList<Gallery> galleryList;


    /**
     * Returns images in array order; a null input logs an error and yields an empty list.
     */
    public ArrayList<Gallery> Gallery_Parser(String jsonStr) {

        // creating new arraylist
        galleryList = new ArrayList<Gallery>();

        if (jsonStr != null) {

            try {
                jsonObj = new JSONObject(jsonStr);

                // A missing key or non-array value throws and the empty list is returned.
                gallery_list = jsonObj.getJSONArray(TAG_GALLERY_LIST);

                // looping through all gallery images
                for (int i = 0; i < gallery_list.length(); i++) {
                    JSONObject jsonObject = gallery_list.getJSONObject(i);

                    gallery = new Gallery();

                    // getString throws on a missing key, ending the loop with only earlier images
                    // kept; an empty title becomes " " below.
                    String image_title = jsonObject.getString("name");
                    if (image_title != null && image_title.length() > 0) {
                        gallery.setName(image_title);
                    } else
                        gallery.setName(" ");

                    String image_url = jsonObject.getString("file_name");
                    if (image_url != null && image_url.length() > 0) {
                        gallery.setFile_name(image_url);
                    }


                    // Reached only after both fields are read, so a failing element never appears.
                    galleryList.add(gallery);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return galleryList;
    }


}
