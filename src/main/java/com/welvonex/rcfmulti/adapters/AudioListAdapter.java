/*
 * Feeds a grid from a list of AudioList items. getView inflates a tile once, picks its background
 * from the stored eventId, and writes the item's name on every call. getItem and getImageFromList
 * both return the item at a position.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.AudioList;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.ArrayList;

/**
 * Grid adapter of the event's audio items: one tile per item with its name, on the event's button
 * background.
 */
public class AudioListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<AudioList> audioList;

	public AudioListAdapter(Activity activity, ArrayList<AudioList> audioList) {
		this.activity = activity;
		this.audioList = audioList;
	}

	@Override
	public int getCount() {
		return audioList.size();
	}

	@Override
	public Object getItem(int position) {
		return audioList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item if the list changes.
		return position;
	}

	public AudioList getImageFromList(int position) {
		return audioList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on the first getView call and reused after that.
		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.audio_list_row, null);
			// This runs only for newly inflated tiles; recycled tiles keep their background.
			// eventId "32" gives download_btn_rcf, "33" gives download_btn_rhf, and any other
			// value, including a missing key, gives download_btn.
			if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32"))
				convertView.setBackgroundResource(R.drawable.download_btn_rcf);
			else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33"))
				convertView.setBackgroundResource(R.drawable.download_btn_rhf);
			else
				convertView.setBackgroundResource(R.drawable.download_btn);
		}
		((TextView) convertView.findViewById(R.id.audio_title_txt)).setText(audioList.get(position).getName());
		// The name is set on every call because a recycled tile still shows the previous item's
		// name.
		return convertView;
	}
}
