/*
 * Builds a list of downloadable files from a JSON response: DownloadsList_Parser reads the
 * "event_downloads" array and turns each element's "event_id", "file_name" and "name" strings into
 * a Downloads object. Parse state and the result list are instance fields replaced on every call.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Downloads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsParser {
    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray download_list = null;

    private static final String TAG_EVENT_LIST = "event_downloads";
    Downloads downloads;
    ArrayList<Downloads> downloadList;

    /**
     * Returns entries in array order; a null input logs an error and returns an empty list.
     */
    public ArrayList<Downloads> DownloadsList_Parser(String jsonStr) {

        // creating new arraylist
        downloadList = new ArrayList<Downloads>();

        if (jsonStr != null) {

            try {
                jsonObj = new JSONObject(jsonStr);

                // A missing "event_downloads" key or a non-array value throws, skipping the loop
                // so the empty list is returned.
                download_list = jsonObj.getJSONArray(TAG_EVENT_LIST);

                // looping through all downloads
                for (int i = 0; i < download_list.length(); i++) {
                    JSONObject jsonObject = download_list.getJSONObject(i);

                    downloads = new Downloads();

                    // getString throws when a key is absent; the catch then ends the loop, keeping
                    // only entries added before it, and an empty value leaves the field unset.
                    String event_id = jsonObject.getString("event_id");
                    if (event_id != null && event_id.length() > 0) {
                        downloads.setEvent_id(event_id);
                    }

                    String file_name = jsonObject.getString("file_name");
                    if (file_name != null && file_name.length() > 0) {
                        downloads.setFile_name(file_name);
                    }

                    String name = jsonObject.getString("name");
                    if (name != null && name.length() > 0) {
                        downloads.setName(name);
                    }


                    // Added after all three fields are read, so a failing element is never
                    // included.
                    downloadList.add(downloads);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return downloadList;
    }

}
