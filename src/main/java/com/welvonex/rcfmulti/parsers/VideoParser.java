/*
 * Turns a JSON response string into a list of Video objects, each holding the title and URL read
 * from one element of the "video_list" array. JSON errors are printed and swallowed, and whatever
 * was collected up to that point is returned.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser {

	Video video;
	ArrayList<Video> videoList;

	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray video_list = null;
	private static final String TAG_VIDEO_LIST = "video_list";

	/**
	 * Parsing Video Data
	 * 
	 * @param jsonStr
	 * @return {@link ArrayList} video: Name and URl of Video.
	 */
	public ArrayList<Video> Video_Parser(String jsonStr) {
		videoList = new ArrayList<>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				// A missing or non-array "video_list" throws here, so the caller receives an empty
				// list.
				video_list = jsonObj.getJSONArray(TAG_VIDEO_LIST);

				// looping through All video list
				for (int i = 0; i < video_list.length(); i++) {
					JSONObject jsonAgenda = video_list.getJSONObject(i);
					video = new Video();

					// Both "name" and "video_url" are required in every entry. A missing key ends
					// the loop, and the list keeps only the videos before that entry. Empty values
					// are left unset on the Video.
					String videoTitle = jsonAgenda.getString("name");
					if (videoTitle != null && videoTitle.length() > 0)
						video.setVideoTitle(videoTitle);
					
					
					String video_url = jsonAgenda.getString("video_url");
					if (video_url != null && video_url.length() > 0)
						video.setVideo_url(video_url);

					videoList.add(video);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return videoList;

	}

}
