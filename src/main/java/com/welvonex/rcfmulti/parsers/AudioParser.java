/*
 * Turns a JSON response into a list of audio entries: Audio_Parser reads the "audio_list" array
 * and builds one AudioList per element from its "id", "name" and "audio_url" strings. The parsed
 * object, the array and the current entry sit in instance fields, so each call overwrites what the
 * last call left there.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.AudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioParser {

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray audio_list = null;

    private static final String TAG_AUDIO_LIST = "audio_list";
    AudioList audio;
    ArrayList<AudioList> audioList;


    /**
     * A null input only logs an error and returns an empty list; any other input returns a new
     * list built in array order.
     */
    public ArrayList<AudioList> Audio_Parser(String jsonStr) {

        // creating new arraylist
        audioList = new ArrayList<AudioList>();

        if (jsonStr != null) {

            try {
                jsonObj = new JSONObject(jsonStr);

                // If the key is missing or its value is not an array, a JSONException skips the
                // loop and the empty list is returned.
                audio_list = jsonObj.getJSONArray(TAG_AUDIO_LIST);

                // looping through all audio entries
                for (int i = 0; i < audio_list.length(); i++) {
                    JSONObject jsonObject = audio_list.getJSONObject(i);

                    audio = new AudioList();

                    // A missing key throws JSONException and ends the loop, but entries already
                    // added stay, so a failure on the third element returns two entries.
                    String id = jsonObject.getString("id");
                    // An empty value skips the setter and leaves that field of the entry unset.
                    if (id != null && id.length() > 0) {
                        audio.setId(id);
                    }
                    String name = jsonObject.getString("name");
                    if (name != null && name.length() > 0) {
                        audio.setName(name);
                    }

                    String audio_url = jsonObject.getString("audio_url");
                    if (audio_url != null && audio_url.length() > 0) {
                        audio.setAudio_url(audio_url);
                    }

                    audioList.add(audio);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return audioList;
    }

}
